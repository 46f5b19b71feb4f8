/*
 * Stores the wind speed unit as its index (0 km/h, 1 mph, 2 m/s, 3 kt) and reads the same index
 * back for the shown value.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class WindSpeedUnitSettingsItem extends SettingsItemView {

    public WindSpeedUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_wind_unit;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"km/h", "mph", "m/s", "kt"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.getWindUnit();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setWindUnit(which);
    }
}
