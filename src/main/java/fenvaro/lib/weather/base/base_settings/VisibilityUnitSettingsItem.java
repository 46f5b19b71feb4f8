/*
 * Stores the visibility unit as its index (0 km, 1 mi, 2 nmi) and reads the same index back; a
 * value outside 0 to 2 leaves the row's value empty.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class VisibilityUnitSettingsItem extends SettingsItemView {

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_visibility_unit;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"km", "mi", "nmi"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.getVisibilityUnit();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setVisibilityUnit(which);
    }
}
