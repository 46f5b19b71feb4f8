/*
 * Renders a resizable weather home-screen widget into RemoteViews and handles its change-city
 * broadcast. buildRemoteViews resolves the widget's city, using the data provider's fallback when
 * needed. It loads hourly and daily forecasts into instance fields, restores a width level
 * (sizeLevel) and row count (hourRows) from the config, then recomputes them from the widget's
 * size options. Visibility is set first, from applySizeVisibility down through
 * applyHourVisibility, setDailyVisibility and applyDailyDetailVisibility. The fill and bind
 * methods then read the shared fields, so they must run after those fields are assigned within the
 * same synchronized build. onReceive sends the change-city action to cityChangeRunnable on the app
 * executor and passes other intents to the superclass.
 */
package ixsanix.lib.appwidget.widgetauto;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import weather.widget.core.R;
import weather.widget.core.WeatherApp;
import weather.widget.core.WidgetHelper;

import widget.BaseWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 天氣的 AppWidgetProvider
 */
public class WidgetAutoImp extends WidgetAuto {

    /**
     * Simple class name, used as the middle segment of the change-city action string.
     */
    public static final String TAG2 = WidgetAutoImp.class.getSimpleName();

    /**
     * Joins the package name, "widget.", the simple class name and the action suffix with no extra
     * separator. bindChangeCityIntent and onReceive both call this, so the sent and matched
     * strings stay identical.
     */
    public static String changeCityAction() {
        return WeatherApp.getContext().getPackageName() + "widget." + TAG2 + ".action.ACTION_CHANGE_CITY";
    }

    /**
     * City for the widget being built; reset and resolved by buildRemoteViews. The bind methods
     * and fillTodayHeader dereference it, so they fail with a NullPointerException if called
     * before a successful resolution.
     */
    public WeatherApp.City city;

    /**
     * Hourly entries for the current city; entry 0 is treated as the current conditions by the
     * header and the background.
     */
    public List<WeatherApp.Hourly> hourlyForecasts;

    /**
     * Daily entries for the current city; at most the first eight are shown.
     */
    public List<WeatherApp.Daily> dailyForecasts;

    /**
     * Display preferences copied from the data provider on each build; formatTemp reads
     * useCelsius.
     */
    public boolean use24Hour, useCelsius;

    /**
     * Raw date pattern from the provider; buildRemoteViews strips year and weekday parts from it
     * before use.
     */
    public String datePattern;

    /**
     * The hourly arrays (this one and the four below) each hold six view ids. Index i in every
     * array belongs to the same hourly slot and to hourlyForecasts.get(i).
     */
    public int[] humidityIds = {
            R.id.co_tv_hum1, R.id.co_tv_hum2, R.id.co_tv_hum3,
            R.id.co_tv_hum4, R.id.co_tv_hum5, R.id.co_tv_hum6
    };

    public int[] hourTimeIds = {
            R.id.co_tv_time1,R.id.co_tv_time2,R.id.co_tv_time3,
            R.id.co_tv_time4,R.id.co_tv_time5,R.id.co_tv_time6
    };

    public int[] hourIconIds = {
            R.id.co_iv_icon1,R.id.co_iv_icon2,R.id.co_iv_icon3,
            R.id.co_iv_icon4,R.id.co_iv_icon5,R.id.co_iv_icon6
    };

    public int[] hourTempIds = {
            R.id.co_tv_temp1,R.id.co_tv_temp2,R.id.co_tv_temp3,
            R.id.co_tv_temp4,R.id.co_tv_temp5,R.id.co_tv_temp6
    };

    public int[] hourlyLayoutIds = {
            R.id.co_v_hourly1,R.id.co_v_hourly2,R.id.co_v_hourly3,
            R.id.co_v_hourly4,R.id.co_v_hourly5,R.id.co_v_hourly6
    };
    /**
     * The daily arrays hold eight ids each, and index i is daily row i. applyDailyDetailVisibility
     * is called with count 8, so every daily array must keep at least eight entries.
     */
    public int[] dailyLayoutIds = {
            R.id.co_v_daily1,R.id.co_v_daily2,R.id.co_v_daily3,R.id.co_v_daily4,
            R.id.co_v_daily5,R.id.co_v_daily6,R.id.co_v_daily7,R.id.co_v_daily8
    };

    public int[] dailyDateIds = {
            R.id.co_tv_daily_date1, R.id.co_tv_daily_date2, R.id.co_tv_daily_date3,R.id.co_tv_daily_date4,
            R.id.co_tv_daily_date5, R.id.co_tv_daily_date6, R.id.co_tv_daily_date7,R.id.co_tv_daily_date8};

    public int[] dailyWeekIds = {
            R.id.co_tv_daily_week1, R.id.co_tv_daily_week2, R.id.co_tv_daily_week3,R.id.co_tv_daily_week4,
            R.id.co_tv_daily_week5, R.id.co_tv_daily_week6, R.id.co_tv_daily_week7,R.id.co_tv_daily_week8};


    public int[] dailyIconIds = {
            R.id.co_iv_daily_icon1, R.id.co_iv_daily_icon2, R.id.co_iv_daily_icon3,R.id.co_iv_daily_icon4,
            R.id.co_iv_daily_icon5, R.id.co_iv_daily_icon6, R.id.co_iv_daily_icon7,R.id.co_iv_daily_icon8};

    public int[] dailyDescribeIds = {
            R.id.co_tv_daily_describe1, R.id.co_tv_daily_describe2,R.id.co_tv_daily_describe3,R.id.co_tv_daily_describe4,
            R.id.co_tv_daily_describe5, R.id.co_tv_daily_describe6, R.id.co_tv_daily_describe7,R.id.co_tv_daily_describe8};

    public int[] dailyRainIds = {
            R.id.co_v_daily_prorain1,R.id.co_v_daily_prorain2,
            R.id.co_v_daily_prorain3,R.id.co_v_daily_prorain4,R.id.co_v_daily_prorain5,R.id.co_v_daily_prorain6
            ,R.id.co_v_daily_prorain7,R.id.co_v_daily_prorain8
    };
    public int[] dailyProbabilityIds = {
            R.id.co_tv_daily_probability1,R.id.co_tv_daily_probability2,R.id.co_tv_daily_probability3,R.id.co_tv_daily_probability4,
            R.id.co_tv_daily_probability5,R.id.co_tv_daily_probability6,R.id.co_tv_daily_probability7,R.id.co_tv_daily_probability8
    };
    public int[] dailyLowTempIds = {
            R.id.co_tv_daily_low_temp1, R.id.co_tv_daily_low_temp2, R.id.co_tv_daily_low_temp3, R.id.co_tv_daily_low_temp4,
            R.id.co_tv_daily_low_temp5, R.id.co_tv_daily_low_temp6, R.id.co_tv_daily_low_temp7, R.id.co_tv_daily_low_temp8
    };
    public int[] dailyHighTempIds = {
            R.id.co_tv_daily_high_temp1, R.id.co_tv_daily_high_temp2,R.id.co_tv_daily_high_temp3,R.id.co_tv_daily_high_temp4,
            R.id.co_tv_daily_high_temp5, R.id.co_tv_daily_high_temp6,R.id.co_tv_daily_high_temp7,R.id.co_tv_daily_high_temp8
    };
    public int[] dailyTempIds = {
            R.id.co_v_daily_tamp1,R.id.co_v_daily_tamp2,R.id.co_v_daily_tamp3,R.id.co_v_daily_tamp4,
            R.id.co_v_daily_tamp5,R.id.co_v_daily_tamp6,R.id.co_v_daily_tamp7,R.id.co_v_daily_tamp8
    };

    /**
     * Width level from 1 to 5 used by all visibility branches. It is overwritten from
     * config.sizeText and then by updateSizeConfig. Nothing caps it, and values outside 1..5 leave
     * some views at their layout defaults.
     */
    public int sizeLevel = 5;

    /**
     * Height in rows. A value of 1 or less hides the hourly strip, 2 through 6 show increasing
     * numbers of daily rows, and values above 6 leave those views untouched.
     */
    public int hourRows = 2;

    /**
     * Always returns null, whatever the arguments.
     */
    @Override
    public RemoteViews buildOptionalRemoteViews(Context context, AppWidgetConfig config, int wid) {
        return null;
    }

    /**
     * 根据屏幕高度返回高度偏移
     */
    public final int getHeightScale(int screenH) {
        int height;
        // Picks an offset that updateSizeConfig subtracts from the screen height before splitting
        // it into 4.5 units. A 1920-pixel-high screen gets 500, and a 2220-pixel one gets 850.
        if (screenH <= 1280) {
            height = 250;
        } else if (screenH <= 1920) {
            height = 500;
        } else {
            height = 850;
        }
        return height;
    }

    /**
     * dip(像素)转换pixel
     */
    public static int dpToPx(Context context, float dp) {
        float multiplier = context.getResources().getDisplayMetrics().density;
        return (int) (dp * multiplier + 0.5f);
    }



    /**
     * 获取高度
     */
    public static int getScreenHeight(Context context) {
        // Full display height in pixels from the default display's metrics; updateSizeConfig
        // divides it into row units.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取宽度
     */
    public static int getScreenWidth(Context context) {
        // Full display width in pixels; updateSizeConfig divides it into fifths to derive
        // sizeLevel.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 绑定城市点击的 Intent
     */
    public void bindCityClick(RemoteViews views, int layout) {
        // Reads city.id, so this only works after buildRemoteViews has set city.
        WidgetHelper.setCityClickIntent(views, layout, city.id);
    }

    /**
     * 绑定城市编辑的 Intent
     */
    public void bindChangeCityIntent(RemoteViews views, int layout) {
        // Passes the same action string onReceive matches, plus getClass(), so the broadcast
        // targets the runtime class.
        WidgetHelper.setChangeCityIntent(views, layout, changeCityAction(), getClass());
    }

    /**
     * 绑定小时天气点击的 Intent
     */
    public void bindHourlyIcon(RemoteViews views, int layout, int id) {
        // Ties the hourly slot container to this city and the given forecast entry id.
        WidgetHelper.bindHourlyForecast(views, layout, city.id, id);
    }

    /**
     * 绑定每日天气点击的 Intent
     */

    public void bindDailyIcon(RemoteViews views, int layout, int id) {
        // Ties the daily row container to this city and the given forecast entry id.
        WidgetHelper.bindDailyForecast(views ,layout, city.id, id);
    }

    /**
     * 设置背景
     */
    public void setBackground(RemoteViews views, AppWidgetConfig config, SimpleDateFormat hourFormat) {
        // 天氣的背景逻辑
        int backgroundType = config.backgroundType;
        // pendingBackground is a one-shot override: it is parsed as an int and used for this
        // render only, then cleared and saved so later builds use backgroundType. A non-numeric
        // value throws NumberFormatException out of the build.
        if (!TextUtils.isEmpty(config.pendingBackground)) {
            backgroundType = Integer.parseInt(config.pendingBackground);
            config.pendingBackground = "";
            WidgetAuto.updateConfig(config);
        }
        // Types 0 and 1 derive the image from the first hourly entry's icon code and day flag.
        // Type 2 uses a fixed drawable. Any other value leaves co_iv_bg as the layout has it.
        switch (backgroundType) {
            case 1:
            case 0: {
                if (hourlyForecasts != null && !hourlyForecasts.isEmpty()) {
                    WeatherApp.Hourly hourly = hourlyForecasts.get(0);
                    views.setImageViewResource(R.id.co_iv_bg, WidgetHelper.Icons.backgroundForIcon(hourly.iconCode, hourly.isDay));
                }
                break;
            }
            case 2: {
                views.setImageViewResource(R.id.co_iv_bg, R.drawable.bg_widget03);
                break;
            }
        }
    }

    /**
     * Delegates to WidgetHelper; returned whenever the provider is not ready or no city can be
     * resolved.
     */
    public final RemoteViews createErrorViews() {
        return WidgetHelper.buildErrorViews();
    }

    /**
     * Synchronized because a build writes the instance fields (city, forecasts, sizeLevel,
     * hourRows, format flags) that the helper methods then read.
     */
    @Override
    public synchronized RemoteViews buildRemoteViews(Context context, AppWidgetConfig config, int wid) {

        // Checked before the fields are reset, so on this path they keep the values from the
        // previous build.
        if (!WeatherApp.getDataProvider().isInitialized()) {
            return createErrorViews();
        }

        // Without this reset, a negative cityId would skip the lookup and keep the previous
        // build's city, and the null check below would not reach the fallback.
        city = null;
        hourlyForecasts = null;
        dailyForecasts = null;

        int cityId = config.cityId;
        if (cityId >= 0) {
            city = WeatherApp.getDataProvider().getCity(cityId);
        }
        //找不到城市时换成备用城市
        if (city == null) {
            // Asks the provider for a substitute id. A negative result or a missing city yields
            // error views, and a success passes the resolved id to WidgetAuto.setSize.
            cityId = WeatherApp.getDataProvider().resolveCityId(cityId);
            if (cityId >= 0) {
                city = WeatherApp.getDataProvider().getCity(cityId);
            }
            if (city == null) {
                return createErrorViews();
            }
            WidgetAuto.setSize(cityId);
        }
        // The refresh button and the city listeners (BaseWidget) read the widget's city from here.
        BaseWidget.saveCityId(wid, cityId);

        use24Hour = WeatherApp.getDataProvider().is24HourFormat();
        useCelsius = WeatherApp.getDataProvider().isCelsius();
        datePattern = WeatherApp.getDataProvider().getDatePattern();

        // These lists, not any result of the refresh calls below, are what this build renders.
        hourlyForecasts = WeatherApp.getDataProvider().getHourlyForecasts(cityId);
        dailyForecasts = WeatherApp.getDataProvider().getDailyForecasts(cityId);

        // Six hourly slots exist, so six or fewer entries (or null) trigger a refresh, including
        // exactly six.
        if (null == hourlyForecasts || hourlyForecasts.size() <= 6 ) {
            WeatherApp.getDataProvider().refreshHourly(cityId);
        }
        // Eight daily rows exist; fewer than eight entries trigger a refresh.
        if (null == dailyForecasts || dailyForecasts.size() < 8) {
            WeatherApp.getDataProvider().refreshDaily(cityId);
        }
        // Either list holding one entry or fewer gives fallback views. For example, two hourly
        // entries and one daily entry still produce the fallback, even though the header needs
        // only hourly entry 0.
        if (null == hourlyForecasts || hourlyForecasts.size() <= 1 || null == dailyForecasts || dailyForecasts.size() <= 1) {
            return createFallbackViews();
        }

        //个性化的布局
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.co_widget_auto);


        // Restores the levels saved by an earlier updateSizeConfig; empty strings keep the fields'
        // current values. A non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(config.sizeText)) {
            sizeLevel = Integer.parseInt(config.sizeText);
        }
        if (!TextUtils.isEmpty(config.hourText)) {
            hourRows = Integer.parseInt(config.hourText);
        }

        // Must run after the restore, because it compares the fresh values against the restored
        // ones and writes the config only when they differ.
        updateSizeConfig(context, config, wid);


        // Used when the provider returns no pattern.
        String mDatePattern = "MM-dd";

        // Removes year segments and every 'E' character, then trims. For example, "E MM/dd/yyyy"
        // becomes "E MM/dd", then " MM/dd", then "MM/dd".
        if (!TextUtils.isEmpty(datePattern)) {
            mDatePattern = datePattern.replace(
                    "yyyy/", "").replace("/yyyy", "");
            if(mDatePattern.contains("E"))mDatePattern = mDatePattern.replace("E", "").trim();
        }

        // Numeric patterns use Locale.US so digits and AM/PM stay ASCII. Only the weekday format
        // follows the device locale. timeFormat1 shows "H:mm" in 24-hour mode and "h aa"
        // otherwise.
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat(mDatePattern, Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("E",Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH",Locale.US);
        SimpleDateFormat timeFormat1= new SimpleDateFormat(use24Hour ? "H:mm" : "h aa", Locale.US);

        // Every formatter gets the city's zone, so the labels show the city's local time and not
        // the device's.
        if (city != null) {
            //设置城市名称
            views.setTextViewText(R.id.co_tv_city, city.name);
            views.setTextViewText(R.id.co_tv_city_two, city.name);
            //使用正确的时区
            hourFormat.setTimeZone(city.timeZone);
            dateFormat.setTimeZone(city.timeZone);
            timeFormat1.setTimeZone(city.timeZone);
            dayFormat.setTimeZone(city.timeZone);
            timeFormat.setTimeZone(city.timeZone);
            views.setViewVisibility(R.id.co_rl_today, View.VISIBLE);
        }

        // Sets visibility only and needs no forecast data. It also runs the hour-row and daily-row
        // visibility chain.
        applySizeVisibility(views);

        fillTodayHeader(context, views, dateFormat, dayFormat);

        // timeFormat1 is passed as the hourly label format, and dateFormat replaces midnight
        // labels.
        fillHourlyForecast(views, timeFormat1, dateFormat);

        fillDailyForecast(views, dateFormat, dayFormat);






        // May clear and save config.pendingBackground as a side effect.
        setBackground(views, config, timeFormat);

        // 城市点击
        bindCityClick(views , R.id.co_layout);

        //中间区域绑定切换城市
        bindChangeCityIntent(views, R.id.co_view_middle);



        // Attaches a click intent to each of up to six hourly slots. A null entry leaves that slot
        // without one.
        for (int i = 0; i < hourlyLayoutIds.length && i < hourlyForecasts.size(); i++) {
            WeatherApp.Hourly hourly = hourlyForecasts.get(i);
            if (hourly == null) {
                continue;
            }
            //绑定小时天气跳转逻辑
            bindHourlyIcon(views, hourlyLayoutIds[i], hourly.id);
        }

        // Same for up to eight daily rows, keyed by each entry's id.
        for (int i = 0; i < dailyLayoutIds.length && i < dailyForecasts.size(); i++) {
            WeatherApp.Daily daily = dailyForecasts.get(i);
            if (daily == null) {
                continue;
            }
            //绑定每天天气跳转逻辑
            bindDailyIcon(views, dailyLayoutIds[i], daily.id);

        }


        // Runs only when WeatherApp.debugEnabled is set.
        if (WeatherApp.debugEnabled) {
            WidgetHelper.Icons.finishUpdate();
        }
        return views;
    }

    /**
     * Returned when either forecast list has one entry or fewer.
     */
    public final RemoteViews createFallbackViews() {
        return WidgetHelper.buildFallbackViews();
    }

    /**
     * Each of the five levels sets the same seven views. Level 1 shows the icon and date only.
     * Level 2 swaps the date for the second city label and adds the middle area. Level 3 is level
     * 2 with the date instead. Levels 4 and 5 show everything except the second city label. Other
     * values change none of these seven views.
     */
    public final void applySizeVisibility(RemoteViews views) {
        if (sizeLevel == 1) {
            views.setViewVisibility(R.id.co_iv_icon, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_middle, View.GONE);
            views.setViewVisibility(R.id.co_view_temp_date, View.GONE);
            views.setViewVisibility(R.id.tv_padding1, View.GONE);
            views.setViewVisibility(R.id.tv_padding2 , View.GONE);
            views.setViewVisibility(R.id.co_tv_date, View.VISIBLE);
            views.setViewVisibility(R.id.co_tv_city_two, View.GONE);
        } else if (sizeLevel == 2) {
            views.setViewVisibility(R.id.co_iv_icon, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_middle, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_temp_date, View.GONE);
            views.setViewVisibility(R.id.tv_padding1, View.GONE);
            views.setViewVisibility(R.id.tv_padding2 , View.GONE);
            views.setViewVisibility(R.id.co_tv_date, View.GONE);
            views.setViewVisibility(R.id.co_tv_city_two, View.VISIBLE);
        } else if (sizeLevel == 3) {
            views.setViewVisibility(R.id.co_iv_icon, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_middle, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_temp_date, View.GONE);
            views.setViewVisibility(R.id.tv_padding1, View.GONE);
            views.setViewVisibility(R.id.tv_padding2 , View.GONE);
            views.setViewVisibility(R.id.co_tv_date, View.VISIBLE);
            views.setViewVisibility(R.id.co_tv_city_two, View.GONE);
        } else if (sizeLevel == 4 || sizeLevel == 5) {
            views.setViewVisibility(R.id.co_iv_icon, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_middle, View.VISIBLE);
            views.setViewVisibility(R.id.co_view_temp_date, View.VISIBLE);
            views.setViewVisibility(R.id.tv_padding1, View.VISIBLE);
            views.setViewVisibility(R.id.tv_padding2 , View.VISIBLE);
            views.setViewVisibility(R.id.co_tv_date, View.VISIBLE);
            views.setViewVisibility(R.id.co_tv_city_two, View.GONE);
        }
        // Always runs, whatever sizeLevel is, so hour and daily rows are set even for out-of-range
        // levels.
        applyHourVisibility(views);
    }

    public final void updateSizeConfig(Context context, AppWidgetConfig config, int wid) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Bundle options = appWidgetManager.getAppWidgetOptions(wid);
        // getInt returns 0 when a key is absent, which makes size or rowCount 0; the guard below
        // then skips the save.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        int minWidthPx = dpToPx(context, minWidth);
        int maxHeightPx = dpToPx(context, maxHeight);

        int high = getHeightScale(height);
        float heightScale = Math.abs((float) height - high) / 4.5f;
        // For a 1080-pixel-wide screen at density 2.625 with a 320dp minimum width: 840 / 216 =
        // 3.89, which rounds to 4.
        int size = Math.round(minWidthPx / (width / 5f));
        // For a 2220-pixel-high screen: (2220 − 850) / 4.5 = 304.4. A 200dp maximum height at
        // density 2.625 is 525 pixels, and 525 / 304.4 = 1.72, which ceils to 2 rows.
        int rowCount = (int) Math.ceil(maxHeightPx / heightScale);
        // Writes the fields and the config only when a value changed and both are nonzero. A zero
        // from missing options keeps the restored levels.
        if (size != sizeLevel || rowCount != hourRows) {
            if (size != 0 && rowCount != 0) {
                sizeLevel = size;
                hourRows = rowCount;
                config.sizeText = sizeLevel + "";
                config.hourText = hourRows + "";
                WidgetAuto.updateConfig(config);
            }
        }
    }

    /**
     * Treats hourly entry 0 as the current conditions. It reads city.timeZone, so city must be
     * set.
     */
    public final void fillTodayHeader(Context context, RemoteViews views, SimpleDateFormat mainFormat
            , SimpleDateFormat dayFormat) {
        if (hourlyForecasts == null || hourlyForecasts.isEmpty()) {
            return;
        }
        WeatherApp.Hourly current = hourlyForecasts.get(0);
        views.setImageViewResource(R.id.co_iv_icon, WidgetHelper.Icons.iconForCode(current.iconCode, current.isDay));
        views.setTextViewText(R.id.co_tv_main_describe , current.description);
        // Calls the view's setTimeZone(String) through RemoteViews reflection, so co_tv_date must
        // be a view type that has that method.
        views.setString(R.id.co_tv_date, "setTimeZone", city.timeZone.getID());
        views.setTextViewText(R.id.co_tv_temp, formatTemp(current.temp));
        views.setTextViewText(R.id.co_tv_humidity, context.getString(R.string.co_title_humidity_short)+ " " + current.humidity + "%");
        // TextView.setTextSize(float) takes scaled pixels: 17 at level 2, 23 at every other level.
        views.setFloat(R.id.co_tv_temp, "setTextSize",sizeLevel == 2 ? 17 : 23);
    }

    /**
     * Fills up to six slots, limited by the list size. Slots past the end of the list and null
     * entries keep their previous content and visibility.
     */
    public final void fillHourlyForecast(RemoteViews views, SimpleDateFormat hourFormat, SimpleDateFormat dateFormat) {
        if (hourlyForecasts == null || hourlyForecasts.isEmpty()) {
            return;
        }
        for (int i = 0; i < hourTimeIds.length && i < hourlyForecasts.size(); i++) {
            WeatherApp.Hourly hourly = hourlyForecasts.get(i);
            if (hourly == null) {
                continue;
            }
            // Slot 0 is labelled "NOW" instead of its time.
            if(i == 0){
                views.setTextViewText(hourTimeIds[i],"NOW");
            }else{
                Date date = new Date(hourly.time);
                String hour = hourFormat.format(date);
                // Midnight labels become the date. In 12-hour mode the label reads like "12 AM",
                // which matches neither string, so the swap happens only in 24-hour mode.
                if(hour.equals("00:00") || hour.equals("0:00")){
                    hour = dateFormat.format(date);
                }
                views.setTextViewText(hourTimeIds[i], hour);
            }


            // The chance appears only above 10% and for rain icon codes. Otherwise the view is
            // INVISIBLE, which keeps its space in the layout.
            if(hourly.probability > 10 && WidgetHelper.Icons.isRainCode(hourly.iconCode)){
                views.setTextViewText(humidityIds[i] , hourly.probability+"%");
                views.setViewVisibility(humidityIds[i], View.VISIBLE);
            }else{
                views.setViewVisibility(humidityIds[i], View.INVISIBLE);
            }
            views.setImageViewResource(hourIconIds[i], WidgetHelper.Icons.iconForCode(hourly.iconCode, hourly.isDay));
            views.setTextViewText(hourTempIds[i], formatTemp(hourly.temp));

            // Level 5 or higher shows all six slots. Levels 2 to 4 hide only indexes greater than
            // the level, showing level + 1 slots (level 3 shows slots 0 to 3). Level 1 uses >=, so
            // it shows slot 0 only. Levels below 1 change nothing.
            if (sizeLevel >= 5) {
                views.setViewVisibility(hourlyLayoutIds[i], View.VISIBLE);
            } else if (sizeLevel == 4) {
                if (i > sizeLevel) {
                    views.setViewVisibility(hourlyLayoutIds[i], View.GONE);
                } else {
                    views.setViewVisibility(hourlyLayoutIds[i], View.VISIBLE);
                }
            } else if (sizeLevel == 3) {
                if (i > sizeLevel) {
                    views.setViewVisibility(hourlyLayoutIds[i], View.GONE);
                } else {
                    views.setViewVisibility(hourlyLayoutIds[i], View.VISIBLE);
                }
            } else if (sizeLevel == 2) {
                if (i > sizeLevel) {
                    views.setViewVisibility(hourlyLayoutIds[i], View.GONE);
                } else {
                    views.setViewVisibility(hourlyLayoutIds[i], View.VISIBLE);
                }
            } else if (sizeLevel == 1) {
                if (i >= sizeLevel) {
                    views.setViewVisibility(hourlyLayoutIds[i], View.GONE);
                } else {
                    views.setViewVisibility(hourlyLayoutIds[i], View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps rows to daily rows shown: 1 or less hides the hourly strip and every daily row, 2 shows
     * none, 3 shows three, 4 shows five, 5 shows eight. 6 passes 9, which setDailyVisibility caps
     * at eight. Above 6, neither is touched.
     */
    public final void applyHourVisibility(RemoteViews views) {
        if (hourRows <= 1) {
            views.setViewVisibility(R.id.co_ll_hour, View.GONE);
            setDailyVisibility(views, 0);
        } else if (hourRows <= 2) {
            setDailyVisibility(views, 0);
            views.setViewVisibility(R.id.co_ll_hour, View.VISIBLE);
        } else if (hourRows <= 3) {
            setDailyVisibility(views, 3);
            views.setViewVisibility(R.id.co_ll_hour, View.VISIBLE);
        } else if (hourRows <= 4) {
            setDailyVisibility(views, 5);
            views.setViewVisibility(R.id.co_ll_hour, View.VISIBLE);
        } else if (hourRows <= 5) {
            setDailyVisibility(views, 8);
            views.setViewVisibility(R.id.co_ll_hour, View.VISIBLE);
        } else if (hourRows <= 6) {
            setDailyVisibility(views, 9);
            views.setViewVisibility(R.id.co_ll_hour, View.VISIBLE);
        }
        // Always sets detail visibility for all eight rows, including rows hidden above.
        applyDailyDetailVisibility(views, 8);
    }

    /**
     * count above the daily arrays' length (8) throws ArrayIndexOutOfBoundsException.
     */
    public final void applyDailyDetailVisibility(RemoteViews views, int count) {
        for (int i = 0; i < count; i++) {
            // Levels above 4 show all six parts. Level 4 hides rain, 3 also hides the description,
            // 2 also hides the date, and 1 also hides the temperature, leaving weekday and icon.
            // Levels below 1 change nothing.
            if (sizeLevel > 4) {
                views.setViewVisibility(dailyWeekIds[i], View.VISIBLE);
                views.setViewVisibility(dailyDateIds[i] , View.VISIBLE);
                views.setViewVisibility(dailyDescribeIds[i], View.VISIBLE);
                views.setViewVisibility(dailyIconIds[i], View.VISIBLE);
                views.setViewVisibility(dailyTempIds[i], View.VISIBLE);
                views.setViewVisibility(dailyRainIds[i], View.VISIBLE);
            } else if (sizeLevel == 4) {
                views.setViewVisibility(dailyRainIds[i], View.GONE);
                views.setViewVisibility(dailyWeekIds[i], View.VISIBLE);
                views.setViewVisibility(dailyDateIds[i], View.VISIBLE);
                views.setViewVisibility(dailyDescribeIds[i], View.VISIBLE);
                views.setViewVisibility(dailyIconIds[i], View.VISIBLE);
                views.setViewVisibility(dailyTempIds[i], View.VISIBLE);
            } else if (sizeLevel == 3) {
                views.setViewVisibility(dailyRainIds[i], View.GONE);
                views.setViewVisibility(dailyDescribeIds[i], View.GONE);
                views.setViewVisibility(dailyWeekIds[i], View.VISIBLE);
                views.setViewVisibility(dailyDateIds[i], View.VISIBLE);
                views.setViewVisibility(dailyIconIds[i], View.VISIBLE);
                views.setViewVisibility(dailyTempIds[i], View.VISIBLE);
            } else if (sizeLevel == 2) {
                views.setViewVisibility(dailyRainIds[i], View.GONE);
                views.setViewVisibility(dailyDescribeIds[i], View.GONE);
                views.setViewVisibility(dailyDateIds[i], View.GONE);
                views.setViewVisibility(dailyIconIds[i], View.VISIBLE);
                views.setViewVisibility(dailyWeekIds[i], View.VISIBLE);
                views.setViewVisibility(dailyTempIds[i], View.VISIBLE);
            } else if (sizeLevel == 1) {
                views.setViewVisibility(dailyRainIds[i], View.GONE);
                views.setViewVisibility(dailyDescribeIds[i], View.GONE);
                views.setViewVisibility(dailyDateIds[i], View.GONE);
                views.setViewVisibility(dailyTempIds[i], View.GONE);
                views.setViewVisibility(dailyWeekIds[i], View.VISIBLE);
                views.setViewVisibility(dailyIconIds[i], View.VISIBLE);
            }
        }
    }

    /**处理 daily 布局的显示数量*/
    public final void setDailyVisibility(RemoteViews views, int count) {
        // Shows rows 0 to count − 1 and hides the rest. A count of 8 or more shows all rows, and 0
        // or less hides all of them.
        for (int i = 0; i < dailyLayoutIds.length; i++) {
            if (i < count) {
                views.setViewVisibility(dailyLayoutIds[i], View.VISIBLE);
            } else {
                views.setViewVisibility(dailyLayoutIds[i], View.GONE);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no app context, the intent is dropped entirely, including the superclass handling.
        if (WeatherApp.getContext() == null) {
            return;
        }
        // The city change runs on the app executor, off the broadcast thread; every other action
        // goes to the superclass.
        if(changeCityAction().equals(intent.getAction())){
            WeatherApp.getExecutor().execute(cityChangeRunnable);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Loads the config and looks up its city index. A negative index does nothing. Otherwise it
     * calls setSize with the index, then notifyUpdate, in that order.
     */
    public Runnable cityChangeRunnable = new Runnable() {
        @Override
        public void run() {
            int index = WidgetHelper.findCityIndex(loadConfig());
            if (index >= 0) {
                setSize(index);
                notifyUpdate();
            }
        }
    };


    public final void fillDailyForecast(RemoteViews views, SimpleDateFormat dateFormat, SimpleDateFormat dailyFormat) {
        if (dailyForecasts == null || dailyForecasts.isEmpty()) {
            return;
        }
        // Bounded by the eight date ids, the list size and a literal 8.
        for (int i = 0; i < dailyDateIds.length && i < dailyForecasts.size() && i < 8; i++) {
            WeatherApp.Daily daily = dailyForecasts.get(i);
            if (daily == null) {
                // A null entry hides that row's date and ends the loop, so later rows keep their
                // layout content.
                views.setViewVisibility(dailyDateIds[i], View.GONE);
                return;
            }
            String weeknow = dailyFormat.format(new Date(daily.time));
            // Uppercased with the default locale, matching dayFormat's locale.
            views.setTextViewText(dailyWeekIds[i] ,weeknow.toUpperCase());
            if (sizeLevel == 1) {
                // Text size in scaled pixels: 8.5 at level 1, 12 at every other level.
                views.setFloat(dailyWeekIds[i], "setTextSize", 8.5f);
            } else {
                views.setFloat(dailyWeekIds[i], "setTextSize", 12f);
            }
            String date = dateFormat.format(new Date(daily.time));
            views.setTextViewText(dailyDateIds[i] , date);
            // The day-variant icon is always used for daily rows.
            views.setImageViewResource(dailyIconIds[i], WidgetHelper.Icons.iconForCode(daily.iconCode, true));
            // The description view receives the humidity number, without a percent sign.
            views.setTextViewText(dailyDescribeIds[i] ,daily.humidity + "");
            views.setTextViewText(dailyProbabilityIds[i] , daily.probability+"%");
            // Probability and temperatures are written whatever their visibility, so hidden views
            // still hold current text.
            views.setTextViewText(dailyLowTempIds[i] , formatTemp(daily.lowTemp) );
            views.setTextViewText(dailyHighTempIds[i] , formatTemp(daily.highTemp));
        }
    }

    /**
     * Input is treated as Celsius. With Fahrenheit, 21 becomes 21 × 1.8 + 32 = 69.8, which rounds
     * to 70; −40 stays −40.
     */
    public String formatTemp(int temp){
        if(useCelsius){
            return temp + "°";
        }
        return Math.round(temp * 1.8 + 32)  + "°";
    }



}
