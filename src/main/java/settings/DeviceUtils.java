/*
 * Reads and writes display settings in the SharedPreferences held by WeatherUiState, grouped into
 * nested classes for units and formats, theme and text scale, and notification and push options.
 * Each unit or format setter writes with apply(), then stamps currentTime and calls every
 * registered listener synchronously on the caller's thread. Theme, notification and push setters
 * only write. WeatherUiState's preferences and application must be set before any call, since
 * every getter reads them directly.
 */
package settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import app.res.WeatherUiState;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's settings store, kept in the UI component preferences (WeatherUiState.preferences).
 * Unit codes: wind 0 kmh, 1 mph, 2 m/s, 3 kt; precipitation 0 mm, 1 in, 2 cm; visibility 0 km,
 * 1 mi, 2 nautical miles; pressure 3 is inHg; time format 0 follows the system, 1 is 24-hour, 2 is
 * 12-hour; date format 0 yyyy/MM/dd, 1 dd/MM/yyyy, 2 MM/dd/yyyy.
 */
public final class DeviceUtils {

    public static SharedPreferences getPreferences() {
        return WeatherUiState.preferences;
    }

    public static boolean isTablet() {
        Configuration configuration = WeatherUiState.application.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with orientation, so a 411dp-wide phone turned to
        // landscape still does not count as a tablet.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static final class DeviceInfo {
        /**
         * Changes whenever a unit or format setting is written, so holders can tell that their
         * rendered text is out of date.
         */
        public static long currentTime;
        /**
         * A copy-on-write list lets a listener remove itself inside onUnitSettingsChange without
         * breaking the loop in notifyChanged, which iterates over a snapshot.
         */
        public static final CopyOnWriteArrayList<UnitChangeListener> listeners = new CopyOnWriteArrayList<>();

        public interface UnitChangeListener {
            void onUnitSettingsChange();
        }

        public static void addUnitChangeListener(UnitChangeListener listener) {
            // The contains check keeps a listener that is added twice from being notified twice
            // per change.
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public static void removeUnitChangeListener(UnitChangeListener listener) {
            listeners.remove(listener);
        }

        static void putInt(String key, int value) {
            // apply() writes to disk later but updates the in-memory map at once, so listeners
            // notified on the next line already read the new value.
            getPreferences().edit().putInt(key, value).apply();
            notifyChanged();
        }

        static void notifyChanged() {
            // Wall-clock millis act as a change stamp; holders compare it with the stamp they
            // rendered at.
            currentTime = System.currentTimeMillis();
            for (UnitChangeListener listener : listeners) {
                listener.onUnitSettingsChange();
            }
        }

        public static boolean isCelsius() {
            // Celsius is the default until a choice is stored.
            return getPreferences().getBoolean("unit.celsius", true);
        }

        public static void setCelsius(boolean celsius) {
            getPreferences().edit().putBoolean("unit.celsius", celsius).apply();
            notifyChanged();
        }

        public static int getWindUnit() {
            return getPreferences().getInt("unit.wind", 0);
        }

        public static void setWindUnit(int unit) {
            putInt("unit.wind", unit);
        }

        public static int getPrecipitationUnit() {
            return getPreferences().getInt("unit.precipitation", 0);
        }

        public static void setPrecipitationUnit(int unit) {
            putInt("unit.precipitation", unit);
        }

        public static int getVisibilityUnit() {
            return getPreferences().getInt("unit.visibility", 0);
        }

        public static void setVisibilityUnit(int unit) {
            putInt("unit.visibility", unit);
        }

        public static int getPressureUnit() {
            return getPreferences().getInt("unit.pressure", 0);
        }

        public static void setPressureUnit(int unit) {
            putInt("unit.pressure", unit);
        }

        public static int getAltitudeUnit() {
            return getPreferences().getInt("unit.altitude", 0);
        }

        public static void setAltitudeUnit(int unit) {
            putInt("unit.altitude", unit);
        }

        public static int getTimeFormat() {
            return getPreferences().getInt("format.time", 0);
        }

        public static void setTimeFormat(int format) {
            putInt("format.time", format);
        }

        public static int getDateFormat() {
            return getPreferences().getInt("format.date", 0);
        }

        public static void setDateFormat(int format) {
            putInt("format.date", format);
        }

        public static boolean is24HourFormat() {
            // A stored 1 forces 24-hour and 2 forces 12-hour. 0, or any other value, follows the
            // system setting.
            switch (getTimeFormat()) {
                case 1:
                    return true;
                case 2:
                    return false;
                default:
                    return DateFormat.is24HourFormat(WeatherUiState.application);
            }
        }

        public static String getDatePattern() {
            // Only 1 and 2 pick other orders; 0 and any unknown value give yyyy/MM/dd.
            switch (getDateFormat()) {
                case 1:
                    return "dd/MM/yyyy";
                case 2:
                    return "MM/dd/yyyy";
                default:
                    return "yyyy/MM/dd";
            }
        }

        public static String getShortDatePattern() {
            // Only format 1 puts the day first. Formats 0 and 2 both shorten to MM/dd.
            return getDateFormat() == 1 ? "dd/MM" : "MM/dd";
        }

        public static String getTimePattern() {
            // For 14:05 this gives "14:05" in 24-hour mode and "2:05 PM" otherwise.
            return is24HourFormat() ? "HH:mm" : "h:mm a";
        }

        public static String getHourPattern() {
            // In 12-hour mode minutes are dropped ("2 PM"), but in 24-hour mode they are kept
            // ("14:00").
            return is24HourFormat() ? "HH:mm" : "h a";
        }

        public static String getRegion() {
            return Locale.getDefault().getCountry();
        }

        public static boolean isNotificationEnabled() {
            return getPreferences().getBoolean("noti.enabled", true);
        }

        public static void setNotificationEnabled(boolean enabled) {
            // Unlike the unit setters, this writes without notifying unit listeners.
            getPreferences().edit().putBoolean("noti.enabled", enabled).apply();
        }

        public static boolean isAlertEnabled() {
            // This reads the same "push.alert" key that PrivacyCallbacks.setPushAlert writes.
            return getPreferences().getBoolean("push.alert", true);
        }
    }

    public static final class ThemeSettings {
        /**
         * Indexed by display style: style 0 gives 0.8 and style 4 gives 1.2.
         */
        public static final float[] TEXT_SCALES = {0.8f, 0.9f, 1.0f, 1.1f, 1.2f};
        public static Integer theme;
        public static final ArrayList<ThemeListener> listeners = new ArrayList<>();

        public interface ThemeListener {
            void onThemeChanged();
        }

        public static int getDisplayStyle() {
            // The default style 2 is the middle entry of TEXT_SCALES, a scale of 1.0.
            return getPreferences().getInt("ui.display", 2);
        }

        public static void setDisplayStyle(int style) {
            getPreferences().edit().putInt("ui.display", style).apply();
        }

        public static int getNotificationTheme() {
            return getPreferences().getInt("noti.theme", 0);
        }

        public static void setNotificationTheme(int theme) {
            getPreferences().edit().putInt("noti.theme", theme).apply();
        }

        public static float getTextScale() {
            int style = getDisplayStyle();
            // Styles outside 0 to 4 fall back to 1.0; for example, style 7 gives 1.0.
            return style >= 0 && style < TEXT_SCALES.length ? TEXT_SCALES[style] : 1.0f;
        }
    }

    public static final class PrivacyCallbacks {
        public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        public static Integer notificationCityId;

        public interface Listener {
            void onPrivacyAgreed();
        }

        public static void setNotificationCityId(int cityId) {
            // The id is kept in a static field as well as in preferences. The field stays null in
            // a process until this setter runs.
            notificationCityId = cityId;
            getPreferences().edit().putInt("noti.cityId", cityId).apply();
        }

        public static String getPushTime() {
            // Returns null when no push time was ever stored.
            return getPreferences().getString("push.time", null);
        }

        public static void setPushTime(String time) {
            getPreferences().edit().putString("push.time", time).apply();
        }

        public static void setPushAlert(boolean allowed) {
            getPreferences().edit().putBoolean("push.alert", allowed).apply();
        }
    }
}
