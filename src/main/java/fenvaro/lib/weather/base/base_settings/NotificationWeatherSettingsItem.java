/*
 * Off/on row for the ongoing weather notification; index 1 means on.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class NotificationWeatherSettingsItem extends SettingsItemView {
    public Callback callback;

    public interface Callback {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public NotificationWeatherSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_notification_weather;
    }

    @Override
    public String[] getChoices() {
        return new String[]{getContext().getString(R.string.w_Settings_off), getContext().getString(R.string.w_Settings_on)};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.isNotificationEnabled() ? 1 : 0;
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.DeviceInfo.setNotificationEnabled(which == 1);
        // Starting the service after the flag is stored makes its next pass read the flag, if the
        // start goes through. notifyFirstModule then posts the ongoing notification when the flag
        // is on, or leaves the foreground state and removes the notification when it is off.
        WeatherServiceBase.startService();
    }
}
