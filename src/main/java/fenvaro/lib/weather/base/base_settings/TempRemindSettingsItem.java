/*
 * Off/on row kept directly in preferences under "temp.remind". An unset key reads as true, so a
 * fresh install shows On (index 1).
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class TempRemindSettingsItem extends SettingsItemView {

    public TempRemindSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_temp_remind;
    }

    @Override
    public String[] getChoices() {
        return new String[]{getContext().getString(R.string.w_Settings_off), getContext().getString(R.string.w_Settings_on)};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.getPreferences().getBoolean("temp.remind", true) ? 1 : 0;
    }

    @Override
    public void onSelected(int which) {
        // apply writes to disk in the background, while later reads in the same process already
        // see the new value.
        DeviceUtils.getPreferences().edit().putBoolean("temp.remind", which == 1).apply();
    }
}
