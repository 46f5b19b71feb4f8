/*
 * Stores the precipitation unit as its index (0 mm, 1 in, 2 cm) and shows the entry at the stored
 * index; an out-of-range value shows nothing.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class PrecipitationUnitSettingsItem extends SettingsItemView {

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_precipitation_unit;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"mm", "in", "cm"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.getPrecipitationUnit();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setPrecipitationUnit(which);
    }
}
