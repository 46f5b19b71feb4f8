/*
 * Stores the time format as its index: 0 follows the system setting, 1 is 24h and 2 is 12h. The
 * value text shows the entry at the stored index.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class TimeFormatSettingsItem extends SettingsItemView {

    public TimeFormatSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_time_format;
    }

    @Override
    public String[] getChoices() {
        return new String[]{getContext().getString(R.string.w_Settings_MatchSystem_Auto), "24h", "12h"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.getTimeFormat();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setTimeFormat(which);
    }
}
