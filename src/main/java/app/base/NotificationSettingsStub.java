/*
 * Implements NotificationWeatherSettingsItem.Callback without adding any members of its own.
 */
package app.base;

import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;

public final class NotificationSettingsStub implements NotificationWeatherSettingsItem.Callback {
}
