/*
 * Stores the picked date pattern as its index, 0 to 2 in the order shown, and reads the same index
 * back for the value text; an index outside that range leaves the value empty.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class DateFormatSettingsItem extends SettingsItemView {

    public DateFormatSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_date_format;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"yyyy/MM/dd", "dd/MM/yyyy", "MM/dd/yyyy"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.getDateFormat();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setDateFormat(which);
    }
}
