/*
 * Two-entry unit row whose index is inverted against the stored flag: index 0 is °C and stores
 * celsius true, and index 1 is °F and stores false.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class TempUnitSettingsItem extends SettingsItemView {

    public TempUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_temp_unit;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"°C", "°F"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.isCelsius() ? 0 : 1;
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setCelsius(which == 0);
    }
}
