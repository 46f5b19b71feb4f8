/*
 * Stores the chosen text scale as its index, from 0 for 80% up to 4 for 120%, so 2 means 100%.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class FontSizeSettingsItem extends SettingsItemView {

    public FontSizeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_font_size;
    }

    @Override
    public String[] getChoices() {
        return new String[]{"80%", "90%", "100%", "110%", "120%"};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.ThemeSettings.getDisplayStyle();
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.ThemeSettings.setDisplayStyle(which);
        // The notification comes after the style is stored, so pages that reapply their
        // configuration read the new scale.
        WeatherActivityBase.notifyConfigurationChange();
    }
}
