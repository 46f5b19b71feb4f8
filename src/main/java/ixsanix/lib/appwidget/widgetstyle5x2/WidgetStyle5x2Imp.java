/*
 * Renders a 5x2 weather widget in one of several visual styles and handles the broadcasts sent by
 * the widget's click targets. buildRemoteViews resolves the widget's city. It loads that city's
 * hourly and daily weather, plus the unit, clock and date settings, into instance fields. It then
 * dispatches on config.style to one builder method, which reads only those fields. Downloadable
 * styles first pass through createThemedViews, which returns a locked, download or progress
 * placeholder until the theme's progress reaches 100; only then does the style's own builder draw
 * the widget. Click targets are wired through the bind helpers, and onReceive handles the
 * change-city and theme-download actions they send.
 */
package ixsanix.lib.appwidget.widgetstyle5x2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import weather.widget.core.R;
import weather.widget.core.WidgetApp;
import weather.widget.core.WidgetHelper;
import weather.widget.core.theme.ThemeManager;

import widget.BaseWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All build state lives in public instance fields instead of being passed as arguments, so every
 * build* method depends on buildRemoteViews having filled those fields earlier in the same call.
 * Calling a builder on its own would find location null and fail on its first dereference.
 */
public class WidgetStyle5x2Imp extends WidgetStyle5x2 {
    /**
     * Date pattern read from the data manager on every build. Only buildBlackStyleViews reads this
     * field.
     */
    public String dateFormat;
    /**
     * Context of the most recent build. buildStampViews uses it to load the localized "today"
     * string.
     */
    public Context context;
    /**
     * Hourly entries for the widget's city, reset to null at the start of each build. Element 0
     * supplies the current temperature, description, condition code and day/night flag for every
     * style. A list of two or more entries is needed before anything is drawn.
     */
    public List<WidgetApp.HourlyWeather> currentConditions;
    /**
     * Daily entries for the widget's city, reset to null at the start of each build. Builders
     * treat element 0 as today and elements 1 onward as the following days; each style sets its
     * own minimum length.
     */
    public List<WidgetApp.DailyWeather> dailyForecasts;
    /**
     * When true, every clock pattern uses HH (0 to 23 hours); otherwise the patterns use h or hh
     * plus, in some styles, an AM/PM marker.
     */
    public boolean is24Hour;
    /**
     * When false, every temperature is converted from Celsius with F = 1.8 × C + 32 before
     * rounding, so the weather data is assumed to arrive in Celsius.
     */
    public boolean isCelsius;
    /**
     * Evaluated once when the class is initialised; changeCityAction embeds it so the action
     * string is specific to this class.
     */
    public static final String simpleClassName = WidgetStyle5x2Imp.class.getSimpleName();
    /**
     * City the widget shows, set only by buildRemoteViews; its id, name and timeZone feed every
     * builder and click helper.
     */
    public WidgetApp.City location;

    /**
     * Posted to WidgetApp's executor by onReceive, so the config lookup and the city switch run
     * off the broadcast thread.
     */
    public Runnable changeCityTask = new Runnable() {
        public void run() {
            // nextCityIndex takes the stored config and returns an index. Only a non-negative
            // result is acted on: it is stored with setExtraValue and then notifyUpdate is called.
            // A negative result leaves everything unchanged.
            int next = WidgetHelper.nextCityIndex(WidgetStyle5x2.loadConfig());
            if (next >= 0) {
                WidgetStyle5x2.setExtraValue(next);
                WidgetStyle5x2Imp.this.notifyUpdate();
            }
        }
    };

    /**
     * Builds the action by plain concatenation. With package name P, the result is P followed
     * directly by "widget.WidgetStyle5x2Imp.action.ACTION_CHANGE_CITY", with no separator added
     * after P. bindChangeCityClick and onReceive both call this method, so the string placed on a
     * click and the string matched here are built the same way.
     */
    public static String changeCityAction() {
        return WidgetApp.getContext().getPackageName() + "widget." + simpleClassName + ".action.ACTION_CHANGE_CITY";
    }

    /**
     * Routes three cases: the change-city action, this class's theme-download action, and
     * everything else, which falls through to the superclass. Order matters only in that the two
     * custom actions are tested first and so never reach super.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an application context, neither changeCityAction nor the data manager can be
        // used. The broadcast is dropped entirely, including the superclass handling.
        if (WidgetApp.getContext() == null) {
            return;
        }
        if (changeCityAction().equals(intent.getAction())) {
            // The broadcast receiver only queues the task; the city switch and the update happen
            // later on the executor thread.
            WidgetApp.getExecutor().execute(this.changeCityTask);
        } else if (WidgetHelper.themeDownloadAction(getClass()).equals(intent.getAction())) {
            // The theme name arrives as the "nameOfCowtheme" extra. knownTheme returns null for a
            // missing or unrecognised name, and then no download starts.
            ThemeManager.Theme requestedTheme = knownTheme(intent.getStringExtra("nameOfCowtheme"));
            if (requestedTheme != null) {
                requestedTheme.startDownload();
            }
            // Called whether or not a download was started, so a press on a theme placeholder
            // always leads to a widget update request.
            WidgetApp.updateWidgets();
        } else {
            // Any other action, including the platform's standard widget broadcasts, gets the
            // superclass behaviour.
            super.onReceive(context, intent);
        }
    }

    /**
     * Maps a theme name to the same ThemeManager.getTheme arguments that buildRemoteViews passes
     * to createThemedViews for that style. Keeping the two lists identical ensures a download
     * started here is the one the builder later checks. Adding a downloadable style means adding a
     * case both here and in the style switch. Null and unlisted names return null.
     */
    private static ThemeManager.Theme knownTheme(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "summer2":
                return ThemeManager.getTheme("summer2", "B3A4D3AD421FD6BFDF141E2310E57BEF", 329137L);
            case "warmcabin":
                return ThemeManager.getTheme("warmcabin", "0B611E453A9686EF38EC2FBBB6902653", 309713L);
            case "greencity":
                return ThemeManager.getTheme("greencity", "19C1206E74C7997A08B2E8D3DF5437C0", 664355L);
            case "tech":
                return ThemeManager.getTheme("tech", "776745BE3D790934CE800EF66FC925BD", 434814L);
            case "illustration":
                return ThemeManager.getTheme("illustration", "707CD88CF28135FA2877BDA55D08AB59", 1144300L);
            case "wafuu":
                return ThemeManager.getTheme("wafuu", "D3DB5932B372956FF96162A6F22C2420", 255625L);
            case "black":
                return ThemeManager.getTheme("black", "CB5DF44615B188E9E5A990C480D09E2A", 438888L);
            case "earth":
                return ThemeManager.getTheme("earth", "AD088CEBC625F632A09521C896C7776B", 457768L);
            case "stamp":
                return ThemeManager.getTheme("stamp", "D8B4A9AF7735EB0373FD98DB783725C4", 203824L);
            default:
                return null;
        }
    }

    /**
     * This style supplies no optional view set; callers get null for every widget id.
     */
    @Override
    public RemoteViews buildOptionalRemoteViews(Context context, AppWidgetConfig config, int widgetId) {
        return null;
    }

    /**
     * Synchronized because each build writes the shared instance fields that the builders then
     * read. Two concurrent builds on one instance would otherwise mix one widget's city with
     * another's weather.
     */
    @Override
    public synchronized RemoteViews buildRemoteViews(Context context, AppWidgetConfig config, int widgetId) {
        // If the data manager is not ready yet, no fields are touched and a generic error view is
        // returned.
        if (!WidgetApp.getDataManager().isReady()) {
            return WidgetHelper.createErrorViews();
        }
        // Clears the previous build's city and weather first, so a failed lookup below can never
        // draw data left over from another widget id.
        this.context = context;
        this.location = null;
        this.currentConditions = null;
        this.dailyForecasts = null;
        // City resolution. A non-negative config.cityIndex is tried first. If it is negative, or
        // getCity returns null for it, resolveCityIndex supplies a replacement. For example,
        // cityIndex 3 with no city at index 3 falls back to whatever resolveCityIndex(3) yields.
        // If that still gives no city, an error view is returned.
        int index = config.cityIndex;
        if (index >= 0) {
            this.location = WidgetApp.getDataManager().getCity(index);
        }
        if (this.location == null) {
            index = WidgetApp.getDataManager().resolveCityIndex(index);
            if (index >= 0) {
                this.location = WidgetApp.getDataManager().getCity(index);
            }
            if (this.location == null) {
                return createErrorViews();
            }
            // Reached only when the fallback was used. The replacement index is stored through
            // setExtraValue, the same call changeCityTask uses, and the stored value is not
            // touched when the configured index worked.
            WidgetStyle5x2.setExtraValue(index);
        }
        // The refresh button and the city listeners (BaseWidget) read the widget's city from here.
        BaseWidget.saveCityId(widgetId, this.location.id);
        // Settings are re-read on every build, so a change to units or clock format shows on the
        // next update without extra handling.
        this.is24Hour = WidgetApp.getDataManager().is24HourFormat();
        this.isCelsius = WidgetApp.getDataManager().isCelsius();
        this.dateFormat = WidgetApp.getDataManager().getDateFormat();
        // Both lists are fetched with the index that actually produced location, which may be the
        // fallback index rather than config.cityIndex.
        this.currentConditions = WidgetApp.getDataManager().getHourlyWeather(index);
        this.dailyForecasts = WidgetApp.getDataManager().getDailyWeather(index);
        // Style 0 is the built-in style and is drawn directly. Styles 1 and 102 to 109 are
        // downloadable: each first asks createThemedViews for a placeholder, and calls its own
        // builder only when that returns null, which means the theme is complete.
        switch (config.style) {
            case 0:
                return buildMetalViews();
            case 1:
                RemoteViews summerViews = createThemedViews(R.string.co_summer_style, "summer2", "B3A4D3AD421FD6BFDF141E2310E57BEF", 329137L, true);
                if (summerViews != null) {
                    return summerViews;
                }
                return buildSummerViews();
            case 102:
                RemoteViews warmcabinViews = createThemedViews(R.string.co_warm_cabin_style, "warmcabin", "0B611E453A9686EF38EC2FBBB6902653", 309713L, true);
                if (warmcabinViews != null) {
                    return warmcabinViews;
                }
                return buildWarmCabinViews();
            case 103:
                RemoteViews greenCityViews = createThemedViews(R.string.co_green_city_style, "greencity", "19C1206E74C7997A08B2E8D3DF5437C0", 664355L, true);
                if (greenCityViews != null) {
                    return greenCityViews;
                }
                return buildGreenCityViews();
            case 104:
                RemoteViews techViews = createThemedViews(R.string.co_technological_style, "tech", "776745BE3D790934CE800EF66FC925BD", 434814L, true);
                if (techViews != null) {
                    return techViews;
                }
                return buildTechViews();
            case 105:
                RemoteViews illustrationViews = createThemedViews(R.string.co_illustration_style, "illustration", "707CD88CF28135FA2877BDA55D08AB59", 1144300L, true);
                if (illustrationViews != null) {
                    return illustrationViews;
                }
                return buildIllustrationViews();
            case 106:
                RemoteViews wafuuViews = createThemedViews(R.string.co_japanese_style, "wafuu", "D3DB5932B372956FF96162A6F22C2420", 255625L, true);
                if (wafuuViews != null) {
                    return wafuuViews;
                }
                return buildWafuuViews();
            case 107:
                RemoteViews blackViews = createThemedViews(R.string.co_black_style, "black", "CB5DF44615B188E9E5A990C480D09E2A", 438888L, true);
                if (blackViews != null) {
                    return blackViews;
                }
                return buildBlackStyleViews();
            case 108:
                RemoteViews earthViews = createThemedViews(R.string.co_earth_style, "earth", "AD088CEBC625F632A09521C896C7776B", 457768L, true);
                if (earthViews != null) {
                    return earthViews;
                }
                return buildEarthViews();
            case 109:
                RemoteViews stampViews = createThemedViews(R.string.co_stamp_style, "stamp", "D8B4A9AF7735EB0373FD98DB783725C4", 203824L, true);
                if (stampViews != null) {
                    return stampViews;
                }
                return buildStampViews();
            // Unknown style values, for example 2 or 101, reset the stored style to 0 and draw the
            // built-in style. Later builds then take case 0 directly.
            default:
                WidgetStyle5x2.setStyle(0);
                return buildMetalViews();
        }
    }

    /**
     * Decides whether a downloadable style can be drawn yet. It returns a placeholder view or
     * null, and records through setThemePending whether a theme is still outstanding. Null is
     * returned only when the theme's progress is exactly 100. The caller must treat null as "draw
     * the real style", not as an error. Every call in this class passes requireCity true.
     */
    public final RemoteViews createThemedViews(int styleName, String theme, String md5, long size, boolean requireCity) {
        // With requireCity set and no cities stored, the locked view is returned before the theme
        // is even looked up, and pending is cleared.
        boolean hasCity = WidgetApp.getDataManager().getCityCount() >= 1;
        if (requireCity && !hasCity) {
            ThemeManager.setThemePending(false);
            return WidgetHelper.createThemeLockedViews(styleName);
        }
        ThemeManager.Theme themeInfo = ThemeManager.getTheme(theme, md5, size);
        // Progress is read once and used for every branch below. Example: progress 0 with no
        // download running gives the download prompt; progress 0 while downloading, or 40 at any
        // time, gives the progress view; 100 gives null.
        int progress = themeInfo.getProgress();
        // Theme not downloaded and no download running yet
        if (progress == 0 && !themeInfo.isDownloading()) {
            ThemeManager.setThemePending(true);
            return WidgetHelper.createThemeDownloadViews(getClass(), styleName, theme, md5, size);
        }
        // Theme is complete: the caller draws it
        if (progress == 100) {
            ThemeManager.setThemePending(false);
            return null;
        }
        // Covers the in-between states: a download that is running but still at 0, and any
        // progress from 1 to 99. The progress view carries the same name, hash and size, so it can
        // refer to the same theme.
        ThemeManager.setThemePending(true);
        return WidgetHelper.createThemeProgressViews(getClass(), styleName, theme, md5, size, progress);
    }

    /**
     * Thin wrappers so builders can return WidgetHelper's shared error and empty views without
     * naming WidgetHelper directly.
     */
    public final RemoteViews createErrorViews() {
        return WidgetHelper.createErrorViews();
    }

    public final RemoteViews createEmptyViews() {
        return WidgetHelper.createEmptyViews();
    }

    /**
     * Draws the green-city style from the current hourly entry alone. A clock and date in the
     * city's zone are layered over background, foreground and icon bitmaps that are picked by
     * condition code and day/night and loaded from the "greencity" theme.
     */
    public final RemoteViews buildGreenCityViews() {
        RemoteViews remoteViews;
        // Two thresholds are applied. Six or fewer hourly entries trigger a refresh request, but
        // drawing still goes ahead with as few as two. For example, 4 entries request an update
        // and still render, while 1 entry requests an update and returns the empty view.
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // Build.MANUFACTURER is lower-cased and compared with two listed names; a match selects
        // the alternate "_2" layout, and every other device gets the default layout.
        String brand = Build.MANUFACTURER;
        if (brand.toLowerCase().equals("oppo") || brand.toLowerCase().equals("xiaomi")) {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget07_green_city_2);
        } else {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget07_green_city);
        }
        String cityName = this.location.name;
        remoteViews.setTextViewText(R.id.cow_location, cityName);
        String timezone = this.location.timeZone.getID();
        // Both the 12-hour and the 24-hour pattern of each clock view are set to the same string.
        // The app's is24Hour flag therefore decides the format regardless of the device's own
        // 12/24-hour setting. In 12-hour mode, the AM/PM marker goes on the date line and the time
        // itself shows as h:mm.
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat12Hour", " MM/dd EEEE");
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat24Hour", " MM/dd EEEE");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat12Hour", " MM/dd EEEE a");
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat24Hour", " MM/dd EEEE a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "h:mm");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "h:mm");
        }
        // The clock view gets the id of the city's time zone, not the device zone, so
        // the time shown is local to the city.
        remoteViews.setString(R.id.cow_tc_now, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_today, "setTimeZone", timezone);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        // Conversion example: 20 °C gives 1.8 × 20 + 32 = 68 °F, and −10 °C gives 14 °F.
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        String condition_des = this.currentConditions.get(0).description;
        // Math.round rounds halves upward, so 21.5 shows as 22° and −0.5 shows as 0°. No unit
        // letter is appended in this style.
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°");
        remoteViews.setTextViewText(R.id.cow_main_des, condition_des);
        int conditionCode = this.currentConditions.get(0).weatherCode;
        boolean isDayTime = this.currentConditions.get(0).isDaytime;
        // Each image name comes from the condition code and day/night flag and is loaded as a
        // bitmap from the downloaded theme, not from packaged resources. That is why this builder
        // runs only after createThemedViews reported the theme complete.
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.greenCityIcon(conditionCode, isDayTime), "greencity"));
        remoteViews.setImageViewBitmap(R.id.cow_green_city_bg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.greenCityBackground(conditionCode, isDayTime), "greencity"));
        remoteViews.setImageViewBitmap(R.id.cow_green_city_fg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.greenCityForeground(conditionCode, isDayTime), "greencity"));
        bindClickToApp(remoteViews, R.id.cow_ic_main);
        // The optional resolution view follows the global WidgetApp.showResolution flag on every
        // build.
        if (WidgetApp.showResolution) {
            remoteViews.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.resolution, View.GONE);
        }
        // The clock area and the whole-widget container get separate click targets, so a tap on
        // the clock gets the clock action rather than opening the app.
        bindClockClick(remoteViews, R.id.cow_div_clock);
        bindClickToApp(remoteViews, R.id.cow_all);
        return remoteViews;
    }

    /**
     * Draws the summer style. It has the same hourly-only data needs and thresholds as the
     * green-city style, but a fixed foreground image and only one formatted clock.
     */
    public final RemoteViews buildSummerViews() {
        RemoteViews remoteViews;
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        String brand = Build.MANUFACTURER;
        // The listed names are lower-cased before comparison, so this matches the same way as the
        // literal lower-case names in the other builders.
        if (brand.toLowerCase().equals("Xiaomi".toLowerCase()) || brand.toLowerCase().equals("Meizu".toLowerCase())) {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget02_summer_style_2);
        } else {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget02_summer_style);
        }
        String cityName = this.location.name;
        remoteViews.setTextViewText(R.id.cow_location, cityName);
        String timezone = this.location.timeZone.getID();
        // The 24-hour pattern keeps the " a" marker as well, so 15:05 shows as "15:05 PM" while
        // 12-hour mode shows "03:05 PM".
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm a");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "hh:mm a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "hh:mm a");
        }
        // Only cow_tc_now gets a pattern here, but both clock views get the city's time zone.
        remoteViews.setString(R.id.cow_tc_now, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_today, "setTimeZone", timezone);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        String condition_des = this.currentConditions.get(0).description;
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°");
        remoteViews.setTextViewText(R.id.cow_main_des, condition_des);
        int conditionCode = this.currentConditions.get(0).weatherCode;
        boolean isDayTime = this.currentConditions.get(0).isDaytime;
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.summerIcon(conditionCode, isDayTime), "summer2"));
        remoteViews.setImageViewBitmap(R.id.cow_summer_bg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.summerBackground(conditionCode, isDayTime), "summer2"));
        // Unlike the background, the foreground does not depend on the weather; the same theme
        // image is used for every condition.
        remoteViews.setImageViewBitmap(R.id.cow_summer_fg, ThemeManager.loadBitmap("widget02_bg", "summer2"));
        bindClickToApp(remoteViews, R.id.cow_div_current);
        bindClockClick(remoteViews, R.id.cow_div_clock);
        bindClickToApp(remoteViews, R.id.cow_all);
        return remoteViews;
    }

    /**
     * Draws the built-in style. It shows the current temperature as separate digit images, today's
     * date with high and low, and two following days. Every image comes from packaged drawables,
     * which is why style 0 skips createThemedViews.
     */
    public final RemoteViews buildMetalViews() {
        RemoteViews remoteViews;
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        // The daily list follows the same pattern as the hourly one. Four or fewer days trigger a
        // refresh, and three or fewer make the view empty, because elements 0 to 2 are read below.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 3) {
            return createEmptyViews();
        }
        String brand = Build.MANUFACTURER;
        // A match on either listed manufacturer name selects the alternate "_2" layout.
        if (brand.toLowerCase().equals("xiaomi") || brand.toLowerCase().equals("meizu")) {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget05_metal_style_2);
        } else {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget05_metal_style);
        }
        String cityName = this.location.name;
        remoteViews.setImageViewResource(R.id.cow_ic_location, R.drawable.widget05_ic_positioning);
        remoteViews.setTextViewText(R.id.cow_location, cityName);
        String timezone = this.location.timeZone.getID();
        // Only the hour view gets a pattern; both the hour and minute views get the city's time
        // zone so they stay consistent.
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "HH");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "HH");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "hh");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "hh");
        }
        remoteViews.setString(R.id.cow_tc_h, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_m, "setTimeZone", timezone);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        String condition_des = this.currentConditions.get(0).description;
        // The rounded temperature is drawn digit by digit from its decimal string, which starts
        // with '-' when negative. Digits are read from the right end of the string so the sign
        // never lands in a digit slot.
        int min_temp_round = (int) Math.round(temp);
        String min_temp_str = "" + min_temp_round;
        if (min_temp_round >= 0) {
            remoteViews.setViewVisibility(R.id.cow_ic_minus, View.GONE);
        } else {
            remoteViews.setImageViewResource(R.id.cow_ic_minus, R.drawable.widget05_digital01_negative);
            remoteViews.setViewVisibility(R.id.cow_ic_minus, View.VISIBLE);
        }
        // Worked examples. For −12 the string is "-12": the minus shows, the hundreds slot hides,
        // the tens slot gets '1' and the ones slot gets '2'. For 105 the slots get '1', '0', '5'
        // and the minus hides. For 7, only the ones slot shows.
        if (min_temp_round >= 100 || min_temp_round <= -100) {
            char d100 = min_temp_str.charAt(min_temp_str.length() - 3);
            remoteViews.setViewVisibility(R.id.cow_ic_d100, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.cow_ic_d100, WidgetHelper.WeatherIcons.metalDigit(d100));
        } else {
            remoteViews.setViewVisibility(R.id.cow_ic_d100, View.GONE);
        }
        if (min_temp_round >= 10 || min_temp_round <= -10) {
            char d10 = min_temp_str.charAt(min_temp_str.length() - 2);
            remoteViews.setViewVisibility(R.id.cow_ic_d10, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.cow_ic_d10, WidgetHelper.WeatherIcons.metalDigit(d10));
        } else {
            remoteViews.setViewVisibility(R.id.cow_ic_d10, View.GONE);
        }
        char d1 = min_temp_str.charAt(min_temp_str.length() - 1);
        remoteViews.setImageViewResource(R.id.cow_ic_d1, WidgetHelper.WeatherIcons.metalDigit(d1));
        remoteViews.setImageViewResource(R.id.cow_ic_degree, R.drawable.widget05_digital01_degree);
        remoteViews.setTextViewText(R.id.cow_main_des, "" + condition_des);
        remoteViews.setImageViewResource(R.id.cow_ic_main, WidgetHelper.WeatherIcons.metalIcon(this.currentConditions.get(0).weatherCode, this.currentConditions.get(0).isDaytime));
        bindClickToApp(remoteViews, R.id.cow_div_current);
        // The date formatter is set to the city's time zone, so each day's timestamp is labelled
        // with the city's date rather than the device's.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        format.setTimeZone(this.location.timeZone);
        // Element 0 fills today's date, high and low. The same variable is then reassigned to
        // elements 1 and 2 for the two smaller day slots; each slot's click is bound to that
        // entry's dayIndex.
        WidgetApp.DailyWeather day1 = this.dailyForecasts.get(0);
        double max_temp1 = day1.maxTemperature;
        double min_temp1 = day1.minTemperature;
        if (!this.isCelsius) {
            max_temp1 = (1.8d * max_temp1) + 32.0d;
            min_temp1 = (1.8d * min_temp1) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_date, format.format(new Date(day1.time)));
        remoteViews.setImageViewResource(R.id.co_ic_htemp, R.drawable.widget05_ic_temperature_highest);
        remoteViews.setImageViewResource(R.id.co_ic_ltemp, R.drawable.widget05_ic_temperature_lowest);
        remoteViews.setTextViewText(R.id.cow_max_temp, Math.round(max_temp1) + "°");
        remoteViews.setTextViewText(R.id.cow_min_temp, Math.round(min_temp1) + "°");
        bindDayForecast(remoteViews, R.id.cow_div_day1, day1.dayIndex);
        day1 = this.dailyForecasts.get(1);
        remoteViews.setTextViewText(R.id.cow_date_nx, format.format(new Date(day1.time)));
        // Forecast-day icons always use the daytime variant, since a daily entry has no day/night
        // flag here.
        remoteViews.setImageViewResource(R.id.cow_ic_nx, WidgetHelper.WeatherIcons.metalIcon(day1.weatherCode, true));
        double max_tempc = day1.maxTemperature;
        double min_tempc = day1.minTemperature;
        if (!this.isCelsius) {
            max_tempc = (1.8d * max_tempc) + 32.0d;
            min_tempc = (1.8d * min_tempc) + 32.0d;
        }
        // Following days show "min°/max°". For example, a min of 12.4 and a max of 20.6 in Celsius
        // give "12°/21°".
        remoteViews.setTextViewText(R.id.cow_temp_nx, Math.round(min_tempc) + "°/" + Math.round(max_tempc) + "°");
        bindDayForecast(remoteViews, R.id.cow_div_day2, day1.dayIndex);
        day1 = this.dailyForecasts.get(2);
        remoteViews.setTextViewText(R.id.cow_date_nx2, format.format(new Date(day1.time)));
        remoteViews.setImageViewResource(R.id.cow_ic_nx2, WidgetHelper.WeatherIcons.metalIcon(day1.weatherCode, true));
        double max_tempc2 = day1.maxTemperature;
        double min_tempc2 = day1.minTemperature;
        if (!this.isCelsius) {
            max_tempc2 = (1.8d * max_tempc2) + 32.0d;
            min_tempc2 = (1.8d * min_tempc2) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_temp_nx2, Math.round(min_tempc2) + "°/" + Math.round(max_tempc2) + "°");
        bindDayForecast(remoteViews, R.id.cow_div_day3, day1.dayIndex);
        bindClockClick(remoteViews, R.id.cow_div_clock);
        return remoteViews;
    }

    /**
     * Draws the warm-cabin style from the current hourly entry. It follows the green-city layout
     * rules, except that the foreground is the only weather-dependent image and the change-city
     * click sits on the location text itself.
     */
    public final RemoteViews buildWarmCabinViews() {
        RemoteViews remoteViews;
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        String brand = Build.MANUFACTURER;
        // A match on either listed manufacturer name selects the alternate "_2" layout.
        if (brand.toLowerCase().equals("oppo") || brand.toLowerCase().equals("xiaomi")) {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget06_warm_cabin_2);
        } else {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget06_warm_cabin);
        }
        String cityName = this.location.name;
        remoteViews.setTextViewText(R.id.cow_location, cityName);
        String timezone = this.location.timeZone.getID();
        // Both patterns of each clock view are set to the same value, so the app setting overrides
        // the device's 12/24-hour preference. In 12-hour mode, the AM/PM marker appears on the
        // date line.
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat12Hour", " MM/dd EEEE");
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat24Hour", " MM/dd EEEE");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat12Hour", " MM/dd EEEE a");
            remoteViews.setCharSequence(R.id.cow_tc_today, "setFormat24Hour", " MM/dd EEEE a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "h:mm");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "h:mm");
        }
        remoteViews.setString(R.id.cow_tc_now, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_today, "setTimeZone", timezone);
        bindChangeCityClick(remoteViews, R.id.cow_location);
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        String condition_des = this.currentConditions.get(0).description;
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°");
        remoteViews.setTextViewText(R.id.cow_main_des, condition_des);
        int conditionCode = this.currentConditions.get(0).weatherCode;
        boolean isDayTime = this.currentConditions.get(0).isDaytime;
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.warmCabinIcon(conditionCode, isDayTime), "warmcabin"));
        remoteViews.setImageViewBitmap(R.id.cow_cabin_fg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.warmCabinForeground(conditionCode, isDayTime), "warmcabin"));
        bindClickToApp(remoteViews, R.id.cow_ic_main);
        if (WidgetApp.showResolution) {
            remoteViews.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.resolution, View.GONE);
        }
        bindClockClick(remoteViews, R.id.cow_div_clock);
        bindClickToApp(remoteViews, R.id.cow_all);
        return remoteViews;
    }

    /**
     * Draws the stamp style: the current temperature with a unit letter, a today row and a
     * tomorrow row, and a description-plus-clock sub-layout. That sub-layout is chosen by text
     * length and inserted into a container.
     */
    public final RemoteViews buildStampViews() {
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // Only elements 0 and 1 of the daily list are read below, so three days are enough to
        // draw, while four or fewer still request a refresh.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 2) {
            return createEmptyViews();
        }
        RemoteViews remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget13_stamp_style);
        remoteViews.setImageViewBitmap(R.id.cow_stamp_bg, ThemeManager.loadBitmap("widget13_bg", "stamp"));
        WidgetApp.HourlyWeather conditions = this.currentConditions.get(0);
        WidgetApp.DailyWeather todayForecast = this.dailyForecasts.get(0);
        WidgetApp.DailyWeather tomorrowForecast = this.dailyForecasts.get(1);
        remoteViews.setImageViewBitmap(R.id.cow_ic_nx, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.stampIcon(conditions.weatherCode, conditions.isDaytime), "stamp"));
        remoteViews.setImageViewBitmap(R.id.cow_ic_nx2, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.stampIcon(tomorrowForecast.weatherCode, true), "stamp"));
        // Both formatters use the city's time zone. The today row reads as the localized "today"
        // string, a comma and the month and day; the tomorrow row uses the full weekday name in
        // place of "today".
        SimpleDateFormat day_format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        day_format.setTimeZone(this.location.timeZone);
        SimpleDateFormat tomorrow_format = new SimpleDateFormat("EEEE", Locale.getDefault());
        tomorrow_format.setTimeZone(this.location.timeZone);
        String today = this.context.getString(R.string.co_today) + ", " + day_format.format(Long.valueOf(todayForecast.time));
        remoteViews.setTextViewText(R.id.cow_des_nx, today);
        String tomorrow = tomorrow_format.format(Long.valueOf(tomorrowForecast.time)) + ", " + day_format.format(Long.valueOf(tomorrowForecast.time));
        remoteViews.setTextViewText(R.id.cow_des_nx2, tomorrow);
        double maxTemp_dayforecast = todayForecast.maxTemperature;
        double minTemp_dayforecast = todayForecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp_dayforecast = (1.8d * maxTemp_dayforecast) + 32.0d;
            minTemp_dayforecast = (1.8d * minTemp_dayforecast) + 32.0d;
        }
        // Temperatures in this style carry a unit letter. For example, 10 and 18 °C show as
        // "10°/18°C", and the same values in Fahrenheit show as "50°/64°F".
        remoteViews.setTextViewText(R.id.cow_temp_nx, Math.round(minTemp_dayforecast) + "°/" + Math.round(maxTemp_dayforecast) + "°" + (this.isCelsius ? "C" : "F"));
        double maxTemp_tomorrow = tomorrowForecast.maxTemperature;
        double minTemp = tomorrowForecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp_tomorrow = (1.8d * maxTemp_tomorrow) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_temp_nx2, Math.round(minTemp) + "°/" + Math.round(maxTemp_tomorrow) + "°" + (this.isCelsius ? "C" : "F"));
        // Each forecast row and its icon get a day click, so tapping either one opens the same
        // day.
        bindDayForecast(remoteViews, R.id.cow_div_day1, todayForecast.dayIndex);
        bindDayForecast(remoteViews, R.id.cow_div_day2, tomorrowForecast.dayIndex);
        bindDayForecast(remoteViews, R.id.cow_ic_nx, todayForecast.dayIndex);
        bindDayForecast(remoteViews, R.id.cow_ic_nx2, tomorrowForecast.dayIndex);
        remoteViews.setImageViewBitmap(R.id.cow_stamp_fg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.stampForeground(conditions.weatherCode, conditions.isDaytime), "stamp"));
        double temp = conditions.temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°" + (this.isCelsius ? "C" : "F"));
        remoteViews.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("ic_city", "stamp"));
        remoteViews.setTextViewText(R.id.cow_location, this.location.name);
        RemoteViews remoteViews_des;
        // Long descriptions use the vertical layout
        if (conditions.description.length() > 15) {
            // Fifteen characters is the cut-off: a 16-character description takes the vertical
            // sub-layout, and 15 or fewer takes the horizontal one.
            remoteViews_des = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget13_stamp_div_main_des_vertical);
        } else {
            remoteViews_des = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget13_stamp_div_main_des_horizontal);
        }
        remoteViews_des.setTextViewText(R.id.cow_main_des, conditions.description);
        // The clock lives in the sub-layout, so its format and city time zone are set on
        // remoteViews_des, not on the outer views.
        if (this.is24Hour) {
            remoteViews_des.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm");
            remoteViews_des.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm");
        } else {
            remoteViews_des.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "hh:mm a");
            remoteViews_des.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "hh:mm a");
        }
        remoteViews_des.setString(R.id.cow_tc_now, "setTimeZone", this.location.timeZone.getID());
        // The container is emptied before the chosen sub-layout is added, so it ends up holding
        // only that one child.
        remoteViews.removeAllViews(R.id.cow_div_main_des);
        remoteViews.addView(R.id.cow_div_main_des, remoteViews_des);
        bindClickToApp(remoteViews, R.id.cow_all);
        // The clock click is bound by cow_tc_now on the outer views even though that clock is
        // inside the added sub-layout.
        bindClockClick(remoteViews, R.id.cow_tc_now);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        return remoteViews;
    }

    /**
     * Draws the technology style: today's date with its high and low, one following day, and the
     * current temperature as digit images with padding views that keep the number's width steady.
     * Every image, including the backgrounds and digits, is loaded from the "tech" theme.
     */
    public final RemoteViews buildTechViews() {
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // Elements 0 and 1 of the daily list are read below. Four days are needed to draw, and
        // four or fewer also request a refresh.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 3) {
            return createEmptyViews();
        }
        RemoteViews remoteViews_thin;
        String brand = Build.MANUFACTURER;
        // A match on either listed manufacturer name selects the "thin2" layout variant instead of
        // "thin".
        if (brand.toLowerCase().equals("oppo") || brand.toLowerCase().equals("xiaomi")) {
            remoteViews_thin = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget08_tek_style_thin2);
        } else {
            remoteViews_thin = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget08_tek_style_thin);
        }
        remoteViews_thin.setImageViewBitmap(R.id.cow_tek_bg, ThemeManager.loadBitmap("widget05_bg_backdrop04", "tech"));
        remoteViews_thin.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("widget08_digital01_location", "tech"));
        remoteViews_thin.setTextViewText(R.id.cow_location, this.location.name);
        bindChangeCityClick(remoteViews_thin, R.id.cow_div_location);
        WidgetApp.DailyWeather todayForecast = this.dailyForecasts.get(0);
        // Today is labelled with month, day and short weekday, and tomorrow with the short weekday
        // only. Both use the city's time zone and the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd E", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.getDefault());
        dateFormat.setTimeZone(this.location.timeZone);
        dayFormat.setTimeZone(this.location.timeZone);
        String date = dateFormat.format(new Date(todayForecast.time));
        remoteViews_thin.setTextViewText(R.id.cow_date, date);
        double max_temp1 = todayForecast.maxTemperature;
        double min_temp1 = todayForecast.minTemperature;
        if (!this.isCelsius) {
            max_temp1 = (1.8d * max_temp1) + 32.0d;
            min_temp1 = (1.8d * min_temp1) + 32.0d;
        }
        remoteViews_thin.setImageViewBitmap(R.id.co_ic_htemp, ThemeManager.loadBitmap("widget08_digital01_high", "tech"));
        remoteViews_thin.setImageViewBitmap(R.id.co_ic_ltemp, ThemeManager.loadBitmap("widget08_digital01_low", "tech"));
        remoteViews_thin.setTextViewText(R.id.cow_max_temp, Math.round(max_temp1) + "°");
        remoteViews_thin.setTextViewText(R.id.cow_min_temp, Math.round(min_temp1) + "°");
        bindDayForecast(remoteViews_thin, R.id.cow_div_day1, todayForecast.dayIndex);
        WidgetApp.DailyWeather tomorrowForecast = this.dailyForecasts.get(1);
        String tomorrow = dayFormat.format(new Date(tomorrowForecast.time));
        remoteViews_thin.setTextViewText(R.id.cow_date_nx, tomorrow);
        remoteViews_thin.setImageViewBitmap(R.id.cow_ic_nx, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.techIcon(tomorrowForecast.weatherCode, true), "tech"));
        double max_tempc = tomorrowForecast.maxTemperature;
        double min_tempc = tomorrowForecast.minTemperature;
        if (!this.isCelsius) {
            max_tempc = (1.8d * max_tempc) + 32.0d;
            min_tempc = (1.8d * min_tempc) + 32.0d;
        }
        remoteViews_thin.setTextViewText(R.id.cow_temp_nx, Math.round(min_tempc) + "°/" + Math.round(max_tempc) + "°");
        // The click for the following day is bound to its date container and opens that entry's
        // dayIndex.
        bindDayForecast(remoteViews_thin, R.id.cow_div_date_nx, tomorrowForecast.dayIndex);
        remoteViews_thin.setImageViewBitmap(R.id.cow_iv_round, ThemeManager.loadBitmap("widget05_bg_backdrop03", "tech"));
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        // Padding depends on the string length, sign included. A length above 2 (for example "-12"
        // or "105") keeps both pads as invisible space. A length of 2 ("23" or "-5") keeps one pad
        // and drops the other. A length of 1 ("7") drops both. INVISIBLE still takes up layout
        // space, while GONE does not.
        int min_temp_round = (int) Math.round(temp);
        String min_temp_str = "" + min_temp_round;
        if (min_temp_str.length() > 2) {
            remoteViews_thin.setViewVisibility(R.id.cow_po_1, View.INVISIBLE);
            remoteViews_thin.setViewVisibility(R.id.cow_po_2, View.INVISIBLE);
        } else if (min_temp_str.length() > 1) {
            remoteViews_thin.setViewVisibility(R.id.cow_po_1, View.INVISIBLE);
            remoteViews_thin.setViewVisibility(R.id.cow_po_2, View.GONE);
        } else {
            remoteViews_thin.setViewVisibility(R.id.cow_po_1, View.GONE);
            remoteViews_thin.setViewVisibility(R.id.cow_po_2, View.GONE);
        }
        if (min_temp_round >= 0) {
            remoteViews_thin.setViewVisibility(R.id.cow_ic_minus, View.GONE);
        } else {
            remoteViews_thin.setImageViewBitmap(R.id.cow_ic_minus, ThemeManager.loadBitmap("widget08_digital_negative", "tech"));
            remoteViews_thin.setViewVisibility(R.id.cow_ic_minus, View.VISIBLE);
        }
        // Same digit slicing as the built-in style, reading from the right. For −5 the minus
        // shows, the hundreds and tens slots are gone, and the ones slot gets '5'.
        if (min_temp_round >= 100 || min_temp_round <= -100) {
            char d100 = min_temp_str.charAt(min_temp_str.length() - 3);
            remoteViews_thin.setImageViewBitmap(R.id.cow_ic_d100, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.techDigit(d100), "tech"));
            remoteViews_thin.setViewVisibility(R.id.cow_ic_d100, View.VISIBLE);
        } else {
            remoteViews_thin.setViewVisibility(R.id.cow_ic_d100, View.GONE);
        }
        if (min_temp_round >= 10 || min_temp_round <= -10) {
            char d10 = min_temp_str.charAt(min_temp_str.length() - 2);
            remoteViews_thin.setImageViewBitmap(R.id.cow_ic_d10, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.techDigit(d10), "tech"));
            remoteViews_thin.setViewVisibility(R.id.cow_ic_d10, View.VISIBLE);
        } else {
            remoteViews_thin.setViewVisibility(R.id.cow_ic_d10, View.GONE);
        }
        char d1 = min_temp_str.charAt(min_temp_str.length() - 1);
        remoteViews_thin.setImageViewBitmap(R.id.cow_ic_d1, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.techDigit(d1), "tech"));
        remoteViews_thin.setImageViewBitmap(R.id.cow_ic_degree, ThemeManager.loadBitmap("widget08_digital01_degree", "tech"));
        remoteViews_thin.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.techIcon(this.currentConditions.get(0).weatherCode, this.currentConditions.get(0).isDaytime), "tech"));
        remoteViews_thin.setImageViewBitmap(R.id.cow_tc_now_bg, ThemeManager.loadBitmap("widget08_bg_timebackdrop", "tech"));
        String mainDes = this.currentConditions.get(0).description;
        remoteViews_thin.setTextViewText(R.id.cow_main_des, mainDes);
        // Only the current-time clock is formatted here; its 12-hour pattern has no AM/PM marker.
        if (this.is24Hour) {
            remoteViews_thin.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm");
            remoteViews_thin.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm");
        } else {
            remoteViews_thin.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "hh:mm");
            remoteViews_thin.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "hh:mm");
        }
        remoteViews_thin.setString(R.id.cow_tc_now, "setTimeZone", this.location.timeZone.getID());
        if (WidgetApp.showResolution) {
            remoteViews_thin.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews_thin.setViewVisibility(R.id.resolution, View.GONE);
        }
        bindClockClick(remoteViews_thin, R.id.cow_div_clock);
        bindClickToApp(remoteViews_thin, R.id.cow_all);
        if (WidgetApp.showResolution) {
            remoteViews_thin.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews_thin.setViewVisibility(R.id.resolution, View.GONE);
        }
        return remoteViews_thin;
    }

    /**
     * Draws the black style: a two-part hour and minute clock over shared backdrop bitmaps,
     * today's high and low beside the current temperature digits, and two following days. All
     * images come from the "black" theme.
     */
    public final RemoteViews buildBlackStyleViews() {
        RemoteViews remoteViews;
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 3) {
            return createEmptyViews();
        }
        String brand = Build.MANUFACTURER;
        // Only one manufacturer name is checked here; a match selects the dedicated layout.
        if (brand.toLowerCase().equals("xiaomi")) {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget11_black_style_xiaomi);
        } else {
            remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget11_black_style);
        }
        remoteViews.setImageViewBitmap(R.id.cow_black_bg, ThemeManager.loadBitmap("widget11_bg", "black"));
        remoteViews.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("widget11_ic_positioning", "black"));
        remoteViews.setTextViewText(R.id.cow_location, this.location.name);
        // Each bitmap is loaded once and given to both the hour and minute slots, and likewise for
        // the two colon images.
        Bitmap bottomBg = ThemeManager.loadBitmap("widget11_bg_bottom", "black");
        remoteViews.setImageViewBitmap(R.id.cow_tc_h_bg, bottomBg);
        remoteViews.setImageViewBitmap(R.id.cow_tc_m_bg, bottomBg);
        Bitmap colon = ThemeManager.loadBitmap("widget11_bg_colon", "black");
        remoteViews.setImageViewBitmap(R.id.cow_colon_1, colon);
        remoteViews.setImageViewBitmap(R.id.cow_colon_2, colon);
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "HH");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "HH");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "hh");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "hh");
        }
        String timezone = this.location.timeZone.getID();
        remoteViews.setString(R.id.cow_tc_h, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_m, "setTimeZone", timezone);
        String dateFormat = this.dateFormat.replace("/yyyy", "");
        dateFormat = dateFormat.replace("yyyy/", "");
        // These formatters use the US locale, so weekday abbreviations stay in English whatever
        // the device language. No time zone is set on them.
        SimpleDateFormat day_format = new SimpleDateFormat("MM/dd", Locale.US);
        SimpleDateFormat tomorrow_format = new SimpleDateFormat("MM/dd E", Locale.US);
        // Element 0's date is labelled with the month, day and weekday pattern, while the day
        // slots below use only month and day.
        WidgetApp.DailyWeather forecast = this.dailyForecasts.get(0);
        remoteViews.setTextViewText(R.id.cow_date, tomorrow_format.format(new Date(forecast.time)));
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackIcon(this.currentConditions.get(0).weatherCode, this.currentConditions.get(0).isDaytime), "black"));
        double maxTemp = forecast.maxTemperature;
        double minTemp = forecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp = (1.8d * maxTemp) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setImageViewBitmap(R.id.co_ic_htemp, ThemeManager.loadBitmap("ic_home_top_temperature_high", "black"));
        remoteViews.setImageViewBitmap(R.id.co_ic_ltemp, ThemeManager.loadBitmap("ic_home_top_temperature_low", "black"));
        remoteViews.setTextViewText(R.id.cow_max_temp, Math.round(maxTemp) + "°");
        remoteViews.setTextViewText(R.id.cow_min_temp, Math.round(minTemp) + "°");
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        int min_temp_round = (int) Math.round(temp);
        String min_temp_str = "" + min_temp_round;
        if (min_temp_round >= 0) {
            remoteViews.setViewVisibility(R.id.cow_ic_minus, View.GONE);
        } else {
            remoteViews.setImageViewBitmap(R.id.cow_ic_minus, ThemeManager.loadBitmap("widget11_digital01_negative", "black"));
            remoteViews.setViewVisibility(R.id.cow_ic_minus, View.VISIBLE);
        }
        // Digit slicing matches the other digit styles. For 100 the slots get '1', '0', '0'. For
        // −100 the string "-100" gives the same digits and the minus shows.
        if (min_temp_round >= 100 || min_temp_round <= -100) {
            remoteViews.setImageViewBitmap(R.id.cow_ic_d100, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackDigit(min_temp_str.charAt(min_temp_str.length() - 3)), "black"));
            remoteViews.setViewVisibility(R.id.cow_ic_d100, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.cow_ic_d100, View.GONE);
        }
        // This is the negation of the tens test used in the other digit styles: values from −9 to
        // 9 hide the tens slot. For example, −9 hides it and −10 shows '1'.
        if (min_temp_round < 10 && min_temp_round > -10) {
            remoteViews.setViewVisibility(R.id.cow_ic_d10, View.GONE);
        } else {
            remoteViews.setImageViewBitmap(R.id.cow_ic_d10, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackDigit(min_temp_str.charAt(min_temp_str.length() - 2)), "black"));
            remoteViews.setViewVisibility(R.id.cow_ic_d10, View.VISIBLE);
        }
        remoteViews.setImageViewBitmap(R.id.cow_ic_d1, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackDigit(min_temp_str.charAt(min_temp_str.length() - 1)), "black"));
        remoteViews.setImageViewBitmap(R.id.cow_ic_degree, ThemeManager.loadBitmap("widget11_digital01_degree", "black"));
        // The forecast variable is reused for elements 1 and 2. Each of those slots gets a day
        // click, but today's values above do not.
        forecast = this.dailyForecasts.get(1);
        remoteViews.setTextViewText(R.id.cow_date_nx, day_format.format(new Date(forecast.time)));
        remoteViews.setImageViewBitmap(R.id.cow_ic_nx, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackIcon(forecast.weatherCode, true), "black"));
        maxTemp = forecast.maxTemperature;
        minTemp = forecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp = (1.8d * maxTemp) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_temp_nx, Math.round(minTemp) + "°/" + Math.round(maxTemp) + "°");
        bindDayForecast(remoteViews, R.id.cow_div_day2, forecast.dayIndex);
        forecast = this.dailyForecasts.get(2);
        remoteViews.setTextViewText(R.id.cow_date_nx2, day_format.format(new Date(forecast.time)));
        remoteViews.setImageViewBitmap(R.id.cow_ic_nx2, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.blackIcon(forecast.weatherCode, true), "black"));
        maxTemp = forecast.maxTemperature;
        minTemp = forecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp = (1.8d * maxTemp) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_temp_nx2, Math.round(minTemp) + "°/" + Math.round(maxTemp) + "°");
        bindDayForecast(remoteViews, R.id.cow_div_day3, forecast.dayIndex);
        bindClickToApp(remoteViews, R.id.cow_all);
        bindClockClick(remoteViews, R.id.cow_div_clock);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        return remoteViews;
    }

    /**
     * Draws the illustration style: the current conditions, today's high, low and humidity, and a
     * row of up to four following days built from item layouts. Weather images come from the
     * "illustration" theme, and the background is a packaged drawable.
     */
    public final RemoteViews buildIllustrationViews() {
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // Three or fewer days give the empty view, so at least days 0 to 3 exist when drawing
        // starts.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 3) {
            return createEmptyViews();
        }
        RemoteViews remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget09_illustration_style_thin);
        remoteViews.setImageViewResource(R.id.cow_illustration_bg, R.drawable.widget09_bg2);
        WidgetApp.HourlyWeather condition = this.currentConditions.get(0);
        remoteViews.setImageViewBitmap(R.id.cow_illustration_fg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.illustrationForeground(condition.weatherCode, condition.isDaytime), "illustration"));
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.illustrationIcon(condition.weatherCode, condition.isDaytime), "illustration"));
        double temp = this.currentConditions.get(0).temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        int currentTemperature = (int) Math.round(temp);
        remoteViews.setTextViewText(R.id.cow_main_temp, currentTemperature + "°");
        String timezone = this.location.timeZone.getID();
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "HH");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "HH");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "hh");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "hh");
        }
        remoteViews.setString(R.id.cow_tc_h, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_m, "setTimeZone", timezone);
        String cityName = this.location.name;
        String mainDes = this.currentConditions.get(0).description;
        remoteViews.setTextViewText(R.id.cow_main_des, "" + mainDes);
        remoteViews.setTextViewText(R.id.cow_location, cityName);
        remoteViews.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("widget09_location", "illustration"));
        WidgetApp.DailyWeather todayForecast = this.dailyForecasts.get(0);
        double maxTempD = todayForecast.maxTemperature;
        double minTempD = todayForecast.minTemperature;
        if (!this.isCelsius) {
            maxTempD = (1.8d * maxTempD) + 32.0d;
            minTempD = (1.8d * minTempD) + 32.0d;
        }
        remoteViews.setImageViewBitmap(R.id.co_ic_htemp, ThemeManager.loadBitmap("widget09_digital_high", "illustration"));
        remoteViews.setImageViewBitmap(R.id.co_ic_ltemp, ThemeManager.loadBitmap("widget09_digital_low", "illustration"));
        remoteViews.setTextViewText(R.id.cow_max_temp, Math.round(maxTempD) + "°");
        remoteViews.setTextViewText(R.id.cow_min_temp, Math.round(minTempD) + "°");
        // The precipitation icon switches to the snow image when isSnow accepts the current
        // condition code, and uses the rainfall image otherwise.
        if (WidgetHelper.WeatherIcons.isSnow(condition.weatherCode)) {
            remoteViews.setImageViewBitmap(R.id.cow_umbrella, ThemeManager.loadBitmap("widget09_digital_snowvolume", "illustration"));
        } else {
            remoteViews.setImageViewBitmap(R.id.cow_umbrella, ThemeManager.loadBitmap("widget09_digital_rainfall", "illustration"));
        }
        // Humidity comes from today's daily entry rather than from the hourly one. For example, 63
        // shows as "63%".
        remoteViews.setTextViewText(R.id.co_tv_hum, todayForecast.humidity + "%");
        // The list container is emptied before items are added, so it holds only the items and
        // spacers from this build.
        remoteViews.removeAllViews(R.id.cow_weather_list);
        SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.getDefault());
        dayFormat.setTimeZone(this.location.timeZone);
        // Up to four item slots are built from daily elements 1 to 4, each guarded by i + 1 <
        // size. With exactly four days, only elements 1 to 3 produce items. A spacer layout goes
        // before every item except the first, so n items get n − 1 spacers.
        for (int i = 0; i < 4; i++) {
            if (i + 1 < this.dailyForecasts.size()) {
                if (i != 0) {
                    remoteViews.addView(R.id.cow_weather_list, new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.co_item_weight_holder_horizontal));
                }
                WidgetApp.DailyWeather dailyForecast = this.dailyForecasts.get(i + 1);
                RemoteViews item = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget09_illustration_item);
                // The day click is set on the item's own views, so each item opens its own
                // dayIndex.
                WidgetHelper.setDayClick(item, R.id.cow_div_day1, this.location.id, dailyForecast.dayIndex);
                item.setTextViewText(R.id.co_tv_time1, dayFormat.format(new Date(dailyForecast.time)));
                item.setImageViewBitmap(R.id.co_iv_icon, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.illustrationIcon(dailyForecast.weatherCode, true), "illustration"));
                double maxTemp = dailyForecast.maxTemperature;
                double minTemp = dailyForecast.minTemperature;
                if (!this.isCelsius) {
                    maxTemp = (1.8d * maxTemp) + 32.0d;
                    minTemp = (1.8d * minTemp) + 32.0d;
                }
                // Adding 0.5 and casting truncates toward zero. Positive values therefore round as
                // usual: 12.5 gives 13. Negative values differ from Math.round: −3.7 gives
                // (int)(−3.2) = −3, while Math.round gives −4.
                String temp_text = ((int) (0.5d + minTemp)) + "°/" + ((int) (0.5d + maxTemp)) + "°";
                item.setTextViewText(R.id.co_tv_temp1, temp_text);
                remoteViews.addView(R.id.cow_weather_list, item);
            }
        }
        if (WidgetApp.showResolution) {
            remoteViews.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.resolution, View.GONE);
        }
        bindClickToApp(remoteViews, R.id.cow_all);
        bindClockClick(remoteViews, R.id.cow_div_clock);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        return remoteViews;
    }

    /**
     * Draws the Japanese-style theme: a split hour and minute clock, the current conditions,
     * today's high, low and weekday, and a row of five following days. Every image comes from the
     * "wafuu" theme.
     */
    public final RemoteViews buildWafuuViews() {
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // This style needs at least six days, elements 0 to 5. A list of exactly five days
        // requests no refresh under the threshold above, but still leads to the empty view.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 5) {
            return createEmptyViews();
        }
        RemoteViews remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget10_wafuu_style_thin);
        remoteViews.setImageViewBitmap(R.id.cow_wafuu_bg, ThemeManager.loadBitmap("widget10_bg", "wafuu"));
        String timezone = this.location.timeZone.getID();
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "HH");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "HH");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat12Hour", "hh");
            remoteViews.setCharSequence(R.id.cow_tc_h, "setFormat24Hour", "hh");
        }
        remoteViews.setString(R.id.cow_tc_h, "setTimeZone", timezone);
        remoteViews.setString(R.id.cow_tc_m, "setTimeZone", timezone);
        Bitmap timeBg = ThemeManager.loadBitmap("widget10_bg_time", "wafuu");
        remoteViews.setImageViewBitmap(R.id.cow_tc_h_bg, timeBg);
        remoteViews.setImageViewBitmap(R.id.cow_tc_m_bg, timeBg);
        remoteViews.setImageViewBitmap(R.id.cow_wafuu_shadow, ThemeManager.loadBitmap("widget10_bg_shadow", "wafuu"));
        WidgetApp.HourlyWeather current = this.currentConditions.get(0);
        remoteViews.setTextViewText(R.id.cow_main_des, current.description);
        remoteViews.setImageViewBitmap(R.id.cow_ic_main, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.wafuuIcon(current.weatherCode, current.isDaytime), "wafuu"));
        remoteViews.setImageViewBitmap(R.id.cow_wafuu_fg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.wafuuForeground(current.weatherCode, current.isDaytime), "wafuu"));
        double temp = current.temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°");
        WidgetApp.DailyWeather dayForecast = this.dailyForecasts.get(0);
        double maxTemp = dayForecast.maxTemperature;
        double minTemp = dayForecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp = (1.8d * maxTemp) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setImageViewBitmap(R.id.co_ic_htemp, ThemeManager.loadBitmap("widget10_temperature_high", "wafuu"));
        remoteViews.setImageViewBitmap(R.id.co_ic_ltemp, ThemeManager.loadBitmap("widget10_temperature_low", "wafuu"));
        remoteViews.setTextViewText(R.id.cow_max_temp, Math.round(maxTemp) + "°");
        remoteViews.setTextViewText(R.id.cow_min_temp, Math.round(minTemp) + "°");
        SimpleDateFormat dayts_format = new SimpleDateFormat("EEEE", Locale.getDefault());
        // The weekday is formatted with the device locale and without setting the city's time
        // zone.
        remoteViews.setTextViewText(R.id.cow_week, dayts_format.format(Long.valueOf(dayForecast.time)));
        remoteViews.setTextViewText(R.id.cow_location, this.location.name);
        remoteViews.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("widget10_ic_positioning", "wafuu"));
        remoteViews.removeAllViews(R.id.cow_weather_list);
        SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.getDefault());
        dayFormat.setTimeZone(this.location.timeZone);
        Bitmap bg = ThemeManager.loadBitmap("widget10_bg_bottom", "wafuu");
        // Because the check above guarantees at least six days, i + 1 < size holds for every i
        // from 0 to 4, so all five items from elements 1 to 5 are built, with a spacer before each
        // one after the first.
        for (int i = 0; i < 5; i++) {
            if (i + 1 < this.dailyForecasts.size()) {
                if (i != 0) {
                    remoteViews.addView(R.id.cow_weather_list, new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.co_item_weight_holder_horizontal));
                }
                WidgetApp.DailyWeather dailyForecast = this.dailyForecasts.get(i + 1);
                RemoteViews item = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget10_wafuu_item);
                WidgetHelper.setDayClick(item, R.id.cow_div_day1, this.location.id, dailyForecast.dayIndex);
                String dayName = dayFormat.format(new Date(dailyForecast.time));
                // The item layout has three text slots each for the day name and the temperature.
                // All three receive the same text, for example "Tue" and "8°/15°".
                item.setTextViewText(R.id.co_tv_time1, dayName);
                item.setTextViewText(R.id.co_tv_time2, dayName);
                item.setTextViewText(R.id.co_tv_time3, dayName);
                item.setImageViewBitmap(R.id.co_iv_icon, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.wafuuIcon(dailyForecast.weatherCode, true), "wafuu"));
                double maxTemp2 = dailyForecast.maxTemperature;
                double minTemp2 = dailyForecast.minTemperature;
                if (!this.isCelsius) {
                    maxTemp2 = (1.8d * maxTemp2) + 32.0d;
                    minTemp2 = (1.8d * minTemp2) + 32.0d;
                }
                String temp_text = ((int) (0.5d + minTemp2)) + "°/" + ((int) (0.5d + maxTemp2)) + "°";
                item.setTextViewText(R.id.co_tv_temp1, temp_text);
                item.setTextViewText(R.id.co_tv_temp2, temp_text);
                item.setTextViewText(R.id.co_tv_temp3, temp_text);
                // The same bottom bitmap, loaded once before the loop, backs every item.
                item.setImageViewBitmap(R.id.cow_div_day1_bg, bg);
                remoteViews.addView(R.id.cow_weather_list, item);
            }
        }
        if (WidgetApp.showResolution) {
            remoteViews.setViewVisibility(R.id.resolution, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.resolution, View.GONE);
        }
        bindClickToApp(remoteViews, R.id.cow_all);
        // Hour and minute get separate clock clicks, and the description shares the change-city
        // action with the location area.
        bindClockClick(remoteViews, R.id.cow_tc_h);
        bindClockClick(remoteViews, R.id.cow_tc_m);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        bindChangeCityClick(remoteViews, R.id.cow_main_des);
        return remoteViews;
    }

    /**
     * Draws the earth style from the current hourly entry and today's daily entry only: a
     * weather-dependent background, the current temperature and description, today's high and low,
     * the location, and one clock.
     */
    public final RemoteViews buildEarthViews() {
        if (this.currentConditions == null || this.currentConditions.size() <= 6) {
            WidgetApp.getDataManager().requestHourlyUpdate(this.location.id);
        }
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 4) {
            WidgetApp.getDataManager().requestDailyUpdate(this.location.id);
        }
        if (this.currentConditions == null || this.currentConditions.size() <= 1) {
            return createEmptyViews();
        }
        // Only element 0 of the daily list is read, but the same four-day minimum as the built-in
        // style applies before drawing.
        if (this.dailyForecasts == null || this.dailyForecasts.size() <= 3) {
            return createEmptyViews();
        }
        RemoteViews remoteViews = new RemoteViews(WidgetApp.getContext().getPackageName(), R.layout.widget12_earth_style);
        WidgetApp.HourlyWeather conditions = this.currentConditions.get(0);
        remoteViews.setImageViewBitmap(R.id.cow_earth_bg, ThemeManager.loadBitmap(WidgetHelper.WeatherIcons.earthBackground(conditions.weatherCode, conditions.isDaytime), "earth"));
        double temp = conditions.temperature;
        if (!this.isCelsius) {
            temp = (1.8d * temp) + 32.0d;
        }
        String mainDes = conditions.description;
        remoteViews.setTextViewText(R.id.cow_main_temp, Math.round(temp) + "°");
        remoteViews.setTextViewText(R.id.cow_main_des, mainDes);
        WidgetApp.DailyWeather todayForecast = this.dailyForecasts.get(0);
        double maxTemp = todayForecast.maxTemperature;
        double minTemp = todayForecast.minTemperature;
        if (!this.isCelsius) {
            maxTemp = (1.8d * maxTemp) + 32.0d;
            minTemp = (1.8d * minTemp) + 32.0d;
        }
        remoteViews.setImageViewBitmap(R.id.co_ic_htemp, ThemeManager.loadBitmap("ic_home_top_temperature_high", "earth"));
        remoteViews.setImageViewBitmap(R.id.co_ic_ltemp, ThemeManager.loadBitmap("ic_home_top_temperature_low", "earth"));
        remoteViews.setTextViewText(R.id.cow_max_temp, Math.round(maxTemp) + "°");
        remoteViews.setTextViewText(R.id.cow_min_temp, Math.round(minTemp) + "°");
        remoteViews.setImageViewBitmap(R.id.cow_ic_location, ThemeManager.loadBitmap("widget12_ic_positioning", "earth"));
        remoteViews.setTextViewText(R.id.cow_location, this.location.name);
        String timezone = this.location.timeZone.getID();
        // The 24-hour pattern keeps the AM/PM marker too, so 15:05 shows as "15:05 PM" and 12-hour
        // mode shows "03:05 PM".
        if (this.is24Hour) {
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "HH:mm a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "HH:mm a");
        } else {
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat12Hour", "hh:mm a");
            remoteViews.setCharSequence(R.id.cow_tc_now, "setFormat24Hour", "hh:mm a");
        }
        remoteViews.setString(R.id.cow_tc_now, "setTimeZone", timezone);
        bindClickToApp(remoteViews, R.id.cow_all);
        bindClockClick(remoteViews, R.id.cow_tc_now);
        bindChangeCityClick(remoteViews, R.id.cow_div_location);
        return remoteViews;
    }

    /**
     * Delegates to WidgetHelper.setDayClick with the current city's id, so location must already
     * be set. The index is the daily entry's dayIndex, not its position in the list.
     */
    public void bindDayForecast(RemoteViews rv, int target, int index) {
        WidgetHelper.setDayClick(rv, target, this.location.id, index);
    }

    /**
     * Every change-city click carries the action from changeCityAction and targets this class.
     * onReceive later matches that same string and runs changeCityTask.
     */
    public void bindChangeCityClick(RemoteViews rv, int target) {
        WidgetHelper.setBroadcastClick(rv, target, changeCityAction(), getClass());
    }

    /**
     * The open-app click carries the current city's id, so it needs location set, like every other
     * caller of location.
     */
    public void bindClickToApp(RemoteViews rv, int target) {
        WidgetHelper.setOpenAppClick(rv, target, this.location.id);
    }

    /**
     * The clock click needs no city data, which makes it the only bind helper that does not read
     * location.
     */
    public void bindClockClick(RemoteViews rv, int target) {
        WidgetHelper.setClockClick(rv, target);
    }
}
