/*
 * Off/on row for alert pushes: index 1 turns them on through setPushAlert, and the shown value is
 * read back from isAlertEnabled, which WeatherServiceBase.checkAlerts also tests before looking at
 * any alert.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class AlertPushSettingsItem extends SettingsItemView {

    public AlertPushSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_alert_push;
    }

    @Override
    public String[] getChoices() {
        return new String[]{getContext().getString(R.string.w_Settings_off), getContext().getString(R.string.w_Settings_on)};
    }

    @Override
    public int getSelected() {
        return DeviceUtils.DeviceInfo.isAlertEnabled() ? 1 : 0;
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.PrivacyCallbacks.setPushAlert(which == 1);
    }
}
