/*
 * Reads notification, date and hour settings through DeviceUtils.DeviceInfo and writes the last
 * alert time to DeviceUtils' preferences.
 */
package weatherlib.app.base.data.settings;

import settings.DeviceUtils;

/**
 * The service's settings, kept in settings.DeviceUtils.
 */
public final class WeatherSettings {
    public static boolean canStartForegroundService() {
        return DeviceUtils.DeviceInfo.isNotificationEnabled();
    }

    public static String getDatePattern() {
        return DeviceUtils.DeviceInfo.getDatePattern();
    }

    public static boolean is24HourFormat() {
        return DeviceUtils.DeviceInfo.is24HourFormat();
    }

    public static void setLastAlertTime(long time) {
        // apply() saves in the background; the new value is visible in memory at once.
        DeviceUtils.getPreferences().edit().putLong("alert.lastTime", time).apply();
    }
}
