/*
 * Builds the RemoteViews pieces that every widget style reuses. These are click PendingIntents
 * that open the app at a city, hour or day, show the alarm list, or broadcast to the provider;
 * message layouts for the error, no-city, updating and theme states; and city cycling plus icon
 * lookups. Every PendingIntent takes its request code from the shared counter requestCode.
 * Everything here uses WidgetApp.getContext, so that context must be set before any of it runs.
 */
package weather.widget.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.RemoteViews;

import accu.mapper.WeatherIconMapper;

import app.data.CityRepository;
import app.data.WeatherData;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import weather.radar.live.R;

import widget.intent.AppWidgetIntents;

import java.util.ArrayList;

/**
 * Clicks, message views and icons shared by the widget styles.
 */
public final class WidgetHelper {
    /**
     * Bumped on every PendingIntent made here. Android matches PendingIntents by intent and
     * request code but not by extras, so with FLAG_UPDATE_CURRENT a repeated code would overwrite
     * an earlier click's extras. Distinct codes keep each click's cityId and item id apart.
     */
    public static int requestCode = 0;

    static PendingIntent activity(Intent intent) {
        // FLAG_IMMUTABLE stops the widget host from changing the intent when it sends it.
        return PendingIntent.getActivity(WidgetApp.getContext(), requestCode++, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The launchTo values used here are 0 for a plain open, 1 << 1 = 2 for an hourly click and 1
     * << 2 = 4 for a daily click. Both values travel as the extras cityId and launchTo.
     */
    static Intent launch(int cityId, int launchTo) {
        Intent intent = AppWidgetIntents.launchIntent();
        intent.putExtra("cityId", cityId);
        intent.putExtra("launchTo", launchTo);
        return intent;
    }

    public static void setOpenAppClick(RemoteViews views, int target, int cityId) {
        views.setOnClickPendingIntent(target, activity(launch(cityId, 0)));
    }

    public static void setCityClickIntent(RemoteViews views, int target, int cityId) {
        setOpenAppClick(views, target, cityId);
    }

    public static void bindHourlyForecast(RemoteViews views, int target, int cityId, int hourlyId) {
        // Adds hourlyId next to launchTo 2, so the opened activity gets both the city and the
        // hour.
        views.setOnClickPendingIntent(target, activity(launch(cityId, 1 << 1).putExtra("hourlyId", hourlyId)));
    }

    public static void bindDailyForecast(RemoteViews views, int target, int cityId, int dailyId) {
        views.setOnClickPendingIntent(target, activity(launch(cityId, 1 << 2).putExtra("dailyId", dailyId)));
    }

    public static void setDayClick(RemoteViews views, int target, int cityId, int dayIndex) {
        // dayIndex is passed as the dailyId extra.
        bindDailyForecast(views, target, cityId, dayIndex);
    }

    public static void setClockClick(RemoteViews views, int target) {
        // NEW_TASK is added because the alarm screen is started from outside an activity.
        views.setOnClickPendingIntent(target, activity(new Intent(AlarmClock.ACTION_SHOW_ALARMS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    /**
     * A click that sends the action to the provider class itself.
     */
    public static void setBroadcastClick(RemoteViews views, int target, String action, Class<?> provider) {
        // Naming the class explicitly makes the broadcast reach only that provider.
        Intent intent = new Intent(action).setClass(WidgetApp.getContext(), provider);
        views.setOnClickPendingIntent(target, PendingIntent.getBroadcast(WidgetApp.getContext(), requestCode++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void setChangeCityIntent(RemoteViews views, int target, String action, Class<?> provider) {
        setBroadcastClick(views, target, action, provider);
    }

    public static String themeDownloadAction(Class<?> provider) {
        // For a provider class named Foo this gives <package>.widget.Foo.action.DOWNLOAD_THEME, so
        // each provider gets its own action.
        return WidgetApp.getContext().getPackageName() + ".widget." + provider.getSimpleName() + ".action.DOWNLOAD_THEME";
    }

    static RemoteViews message(int layout, int text) {
        Context context = WidgetApp.getContext();
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setTextViewText(R.id.wrv_main_tv_des, context.getString(text));
        // Tapping any of these message views opens the app with cityId -1 and launchTo 0.
        views.setOnClickPendingIntent(R.id.wrv_remote_Root, activity(launch(-1, 0)));
        return views;
    }

    public static RemoteViews createErrorViews() {
        return message(R.layout.widget_remote_message_no_city, R.string.widget_error);
    }

    public static RemoteViews buildErrorViews() {
        return createErrorViews();
    }

    public static RemoteViews createEmptyViews() {
        return message(R.layout.widget_remote_message_no_city, R.string.widget_no_city);
    }

    public static RemoteViews buildFallbackViews() {
        // The updating view hides its refresh control.
        RemoteViews views = message(R.layout.widget_remote_message_updating, R.string.Wech_updatingData);
        views.setViewVisibility(R.id.wrv_func_refresh, View.GONE);
        return views;
    }

    static RemoteViews theme(int styleName, String status) {
        Context context = WidgetApp.getContext();
        // Every theme state shares this one layout; only the status text and the root click
        // differ.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_remote_message_zip_need_update);
        views.setTextViewText(R.id.wrv_main_tv_theme_name, context.getString(styleName));
        views.setTextViewText(R.id.wrv_theme_status, status);
        return views;
    }

    public static RemoteViews createThemeLockedViews(int styleName) {
        RemoteViews views = theme(styleName, WidgetApp.getContext().getString(R.string.widget_theme_locked));
        views.setOnClickPendingIntent(R.id.wrv_remote_Root, activity(launch(-1, 0)));
        return views;
    }

    /**
     * The "tap to download" view; the tap sends themeDownloadAction with the theme's name.
     */
    public static RemoteViews createThemeDownloadViews(Class<?> provider, int styleName, String theme, String md5, long size) {
        RemoteViews views = theme(styleName, WidgetApp.getContext().getString(R.string.widget_theme_download));
        // The broadcast is sent to the provider's own class with that provider's action. It
        // carries the theme under the extra nameOfCowtheme.
        Intent intent = new Intent(themeDownloadAction(provider)).setClass(WidgetApp.getContext(), provider)
                .putExtra("nameOfCowtheme", theme);
        views.setOnClickPendingIntent(R.id.wrv_remote_Root, PendingIntent.getBroadcast(WidgetApp.getContext(),
                requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    public static RemoteViews createThemeProgressViews(Class<?> provider, int styleName, String theme, String md5, long size, int progress) {
        // The status string is formatted with the percentage. The progress bar has a max of 100,
        // is not indeterminate, and is shown filled to progress. No click is set on this view.
        RemoteViews views = theme(styleName, WidgetApp.getContext().getString(R.string.widget_theme_downloading, progress));
        views.setViewVisibility(R.id.wrv_theme_progress, View.VISIBLE);
        views.setProgressBar(R.id.wrv_theme_progress, 100, progress, false);
        return views;
    }

    /**
     * The id of the city after the auto widget's city, or -1 when there is no other city.
     */
    public static int findCityIndex(AppWidgetConfig config) {
        // Wraps around the list. With city ids [10, 20, 30] and config.cityId 30, i is 2 and (2 +
        // 1) % 3 gives index 0, so 10 is returned. A stored id that is not in the list also gives
        // the first city's id.
        ArrayList<WeatherData> cities = CityRepository.getCities();
        if (config == null || cities.size() < 2) {
            return -1;
        }
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).cityData.cityId == config.cityId) {
                return cities.get((i + 1) % cities.size()).cityData.cityId;
            }
        }
        return cities.get(0).cityData.cityId;
    }

    /**
     * The index of the city after the 5x2 widget's city, or -1 when there is no other city.
     */
    public static int nextCityIndex(AppWidgetConfig config) {
        int count = CityRepository.cityCount();
        if (config == null || count < 2) {
            return -1;
        }
        // Math.max lifts any index below -1 to -1, so a bad index starts again at 0. With 3
        // cities, index 2 gives 0 and index 0 gives 1.
        return (Math.max(config.cityIndex, -1) + 1) % count;
    }

    public static final class Icons {
        public static int iconForCode(int code, boolean isDay) {
            // At night, codes 1 and 3 become 2 and 4 before the icon lookup. All other codes, and
            // all daytime codes, pass through unchanged.
            if (!isDay && code == 1) {
                code = 2;
            } else if (!isDay && code == 3) {
                code = 4;
            }
            return WeatherIconMapper.getIconResource(code);
        }

        public static int backgroundForIcon(int code, boolean isDay) {
            // Only isDay picks the background; code plays no part.
            return isDay ? R.drawable.widget_bg : R.drawable.bg_widget03;
        }

        public static boolean isRainCode(int code) {
            // Codes 6, 7, 9 and 10 count as rain. Code 9 also counts as snow in
            // WeatherIcons.isSnow.
            return code == 6 || code == 7 || code == 9 || code == 10;
        }

        public static void finishUpdate() {
        }
    }

    /**
     * Icons of the 5x2 styles: resources for metal, image names inside the theme zip for the rest.
     */
    public static final class WeatherIcons {
        public static int metalIcon(int code, boolean isDay) {
            return Icons.iconForCode(code, isDay);
        }

        public static final int[] METAL_DIGITS = {R.drawable.widget_digit_0, R.drawable.widget_digit_1,
                R.drawable.widget_digit_2, R.drawable.widget_digit_3, R.drawable.widget_digit_4, R.drawable.widget_digit_5,
                R.drawable.widget_digit_6, R.drawable.widget_digit_7, R.drawable.widget_digit_8, R.drawable.widget_digit_9};

        public static int metalDigit(char digit) {
            // The char must be '0' to '9': '7' - '0' is 7. Any other char falls outside the array
            // and throws.
            return METAL_DIGITS[digit - '0'];
        }

        public static boolean isSnow(int code) {
            return code == 8 || code == 9 || code == 13;
        }

        static String name(String prefix, int code, boolean isDay) {
            // For example, name("ic", 5, false) gives "ic_5_night".
            return prefix + "_" + code + (isDay ? "_day" : "_night");
        }

        public static String summerIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String summerBackground(int code, boolean isDay) {
            return name("bg", code, isDay);
        }

        public static String greenCityIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String greenCityBackground(int code, boolean isDay) {
            return name("bg", code, isDay);
        }

        public static String greenCityForeground(int code, boolean isDay) {
            return name("fg", code, isDay);
        }

        public static String warmCabinIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String warmCabinForeground(int code, boolean isDay) {
            return name("fg", code, isDay);
        }

        public static String techIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String techDigit(char digit) {
            // For example, '3' gives "digit_3".
            return "digit_" + digit;
        }

        public static String blackIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String blackDigit(char digit) {
            return "digit_" + digit;
        }

        public static String illustrationIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String illustrationForeground(int code, boolean isDay) {
            return name("fg", code, isDay);
        }

        public static String wafuuIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String wafuuForeground(int code, boolean isDay) {
            return name("fg", code, isDay);
        }

        public static String stampIcon(int code, boolean isDay) {
            return name("ic", code, isDay);
        }

        public static String stampForeground(int code, boolean isDay) {
            return name("fg", code, isDay);
        }

        public static String earthBackground(int code, boolean isDay) {
            return name("bg", code, isDay);
        }
    }
}
