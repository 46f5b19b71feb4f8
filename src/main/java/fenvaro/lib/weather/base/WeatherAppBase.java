/*
 * The application base class; its onCreate wires static configuration into several libraries in a
 * fixed order: UI component settings, the weather data API with its HTTP client and
 * CityRepository, widget registration, UI helper preferences and remote promotion config, then
 * listeners. City change events and unit changes share one main-thread handler and one
 * WidgetRefreshTask, so bursts of changes collapse into a single widget refresh. Subclasses supply
 * configure(), the widget intent factory and the background service class. It also moves legacy
 * unit settings into DeviceUtils, builds analytics event names, and chooses the next city for
 * widget cycling.
 */
package fenvaro.lib.weather.base;

import okhttp3.OkHttpClient;

import adcallback.AdsAppConfig;

import analytics.EventLogger;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Observer;

import app.data.AirQualityStrings;
import app.data.CityRepository;
import app.data.WeatherData;
import app.data.WeatherDataConfig;
import app.drawable.AppPrefs;
import app.pro.ThreadExecutor;
import app.res.WeatherUiState;
import app.weather.request.HostOverrideInterceptor;

import appcore.AppCallbacks;


import com.fenvaro.fcm.FcmConfig;
import com.fenvaro.fcm.FcmHandler;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import consent.ConsentApplication;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2;
import ixsanix.lib.appwidget.widgetauto.WidgetAuto;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2ConfigActivity;
import ixsanix.lib.appwidget.widgetauto.WidgetAutoConfigActivity;
import fenvaro.lib.weather.ui_component.utils.GetSharedPreferencesNullPointerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import remote.WidgetCallbacks;
import remote.WidgetEnv;
import remote.WidgetSetup;

import nodes.CityNode;

import promotion.PromotionSdk;

import settings.DeviceUtils;

import util.ViewFinder;

import app.model.CityRecord;

import widget.BaseWidget;
import widget.Widget5x2Info;
import widget.WidgetAutoInfo;
import widget.intent.AppWidgetIntents;

public abstract class WeatherAppBase extends AbstractApplication implements AppCallbacks, AdsAppConfig, ConsentApplication {
    /**
     * Assigned at the start of onCreate; isMainProcess, migrateOldUnitsSetting and EventTracker
     * read it, so none of them may run before then.
     */
    public static WeatherAppBase instance;
    public static final String TAG = "WeatherAppBase";
    public static Context appContext;
    /**
     * Shares the thread pool that WeatherDataConfig owns instead of creating its own.
     */
    public static final ExecutorService backgroundExecutor = WeatherDataConfig.executor.pool;
    /**
     * onCreate appends the package name to this prefix.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String shareText;
    public static final ThreadExecutor logger = new ThreadExecutor("WeatherAppBase");
    /**
     * Runs on the main thread; it is used only to delay and cancel refreshTask.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so that removeCallbacks can cancel a refresh that is still pending
     * before a new one is posted.
     */
    public final WidgetRefreshTask refreshTask = new WidgetRefreshTask();
    public final WeatherAdsConfig adsConfig = new WeatherAdsConfig();

    /**
     * Called from getAppKey each time the key is asked for.
     */
    public abstract void configure();

    public abstract AppWidgetIntents createWeatherProvider();

    public abstract Class<? extends WeatherServiceBase> getServiceClass();

    /**
     * Returns true only when a running process has this package's name and foreground importance.
     * It returns false when there is no ActivityManager, no process list, or no such process.
     */
    public static boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (instance.getPackageName().equals(processInfo.processName)
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final ArrayList getActivityList() {
        // The two widget configuration activities come first, followed by whatever the superclass
        // lists.
        ArrayList activities = new ArrayList<>();
        activities.add(WidgetStyle5x2ConfigActivity.class);
        activities.add(WidgetAutoConfigActivity.class);
        activities.addAll(super.getActivityList());
        return activities;
    }

    @Override
    public final String getAppKey() {
        // Runs the subclass's configure() on every call before the fixed key is returned.
        configure();
        return "weather14";
    }

    @Override
    public final String getConfigFileName() {
        return "Weather.txt";
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isConsentEnabled() {
        return true;
    }

    /**
     * The ad unit of each ad type comes from the remote config, under the type's key.
     */
    @Override
    public final String getAdsKey(int source, int type) {
        // The source argument is not used; only the type selects the key.
        return get(type);
    }

    @Override
    public final boolean isExpanded() {
        // True while the user has not removed ads.
        return !AdsHelper.getInstance(this).isAdsRemoved();
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final ArrayList<CityNode> getItems() {
        return AdsHelper.getInstance(this).nodes;
    }

    @Override
    public final String formatRange(int start, int end) {
        // For example, 3 and 7 give "3-7".
        return start + "-" + end;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final ArrayList getEntries() {
        return new ArrayList<>();
    }

    @Override
    public final void onCreate() {
        // The static references are set before super.onCreate so that anything running from there
        // on can already reach the application.
        instance = this;
        appContext = this;
        super.onCreate();
        initComponents();
        WidgetEnv.appName = "Weather14";
        playStoreUrl += instance.getPackageName();
        WeatherServiceBase.serviceClass = getServiceClass();
        FcmConfig.handler = new FcmHandler();
        // init the ui component settings
        if (WeatherUiState.application == null) {
            synchronized (WeatherUiState.class) {
                WeatherUiState.application = this;
                WeatherUiState.initialized = false;
                WeatherUiState.preferences = getSharedPreferences("_WeatherUiComponentSettings2021", Context.MODE_PRIVATE);
                WeatherUiState.class.notifyAll();
            }
            // Startup fails at once if the UI component preferences could not be opened.
            if (WeatherUiState.preferences == null) {
                throw new GetSharedPreferencesNullPointerException("app.getSharedPreferences(\"_WeatherUiComponentSettings2021\", Context.MODE_PRIVATE) return null");
            }
        }
        // Legacy settings are moved into DeviceUtils before the data API and widgets are set up.
        migrateOldUnitsSetting();
        AirQualityStrings.enabled = false;
        // init the weather data api
        if (WeatherDataConfig.application == null) {
            synchronized (WeatherDataConfig.class) {
                WeatherDataConfig.application = this;
                WeatherDataConfig.debugMode = false;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                clientBuilder.connectTimeout(30L, unit);
                clientBuilder.addInterceptor(new HostOverrideInterceptor());
                WeatherDataConfig.httpClient = clientBuilder.build();
                CityRecord.Config.debug = WeatherDataConfig.debugMode;
                WeatherDataConfig.preferences = getSharedPreferences("_WeatherDataApiSettings2021", Context.MODE_PRIVATE);
                CityRepository.init();
                WeatherDataConfig.class.notifyAll();
            }
        }
        WeatherDataConfig.logListener = new DefaultSettingsListener();
        // init the widgets
        AppWidgetIntents intents = createWeatherProvider();
        WidgetEnv.application = this;
        WidgetEnv.debug = false;
        WidgetEnv.intentFactory = intents;
        // A subclass may return no intent factory; in that case ViewFinder.config stays unset.
        if (intents != null) {
            ViewFinder.config = new LiteAdsConfig();
        }
        Context context = WidgetEnv.application;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        String packageName = context.getPackageName();
        // registers the widget types installed by this package
        for (AppWidgetProviderInfo info : Build.VERSION.SDK_INT >= 26
                ? widgetManager.getInstalledProvidersForPackage(packageName, null)
                : widgetManager.getInstalledProviders()) {
            if (packageName.equals(info.provider.getPackageName())) {
                String className = info.provider.getClassName();
                try {
                    Class widgetClass = Class.forName(className);
                    if (WidgetStyle5x2.class.isAssignableFrom(widgetClass)) {
                        BaseWidget.widgetInfos.add(new Widget5x2Info(widgetClass));
                    }
                    if (WidgetAuto.class.isAssignableFrom(widgetClass)) {
                        BaseWidget.widgetInfos.add(new WidgetAutoInfo(widgetClass));
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        // Runs after BaseWidget.widgetInfos has been filled by the loop above.
        WidgetEnv.init(new WidgetSetup());
        // init the ui helper
        AppPrefs.application = this;
        AppPrefs.debug = false;
        AppPrefs.config = adsConfig;
        // Unlike the data API client, this client sets no connect timeout of its own.
        OkHttpClient.Builder helperClientBuilder = new OkHttpClient.Builder();
        helperClientBuilder.addInterceptor(new HostOverrideInterceptor());
        AppPrefs.httpClient = helperClientBuilder.build();
        AppPrefs.preferences = AppPrefs.application.getSharedPreferences("WeatherUiHelperApi", Context.MODE_PRIVATE);
        // remoteConfigName is inherited from the application superclass.
        PromotionSdk.loadRemoteConfig(AppPrefs.httpClient, remoteConfigName);
        // listeners
        CityRepository.addListener(new WidgetUpdateCallback());
        CityRepository.changeEvents.observeForever(new Observer() {
            public CityRepository.CityChangeEvent lastEvent;

            @Override
            public final void onChanged(Object value) {
                CityRepository.CityChangeEvent event = (CityRepository.CityChangeEvent) value;
                // Events of type -1 are ignored, and so is the same event object delivered twice
                // in a row, compared by reference.
                if (event.type == -1 || lastEvent == event)
                    return;
                lastEvent = event;
                // Every accepted event cancels a pending refresh and schedules a new one 750 ms
                // later, so events that arrive less than 750 ms apart lead to one
                // BaseWidget.refreshAll. Refresh listeners, by contrast, are called at once for
                // every event.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 750);
                for (AppPrefs.RefreshListener listener : AppPrefs.refreshListeners) {
                    listener.onRefresh();
                }
            }
        });
        DeviceUtils.DeviceInfo.addUnitChangeListener(new DeviceUtils.DeviceInfo.UnitChangeListener() {
            @Override
            public final void onUnitSettingsChange() {
                // Unit changes use the same 750 ms debounce and the same task, so they merge with
                // pending city events.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 750);
            }
        });
    }

    // moves values stored under legacy keys of "SettingsModule" into the current settings
    static void migrateOldUnitsSetting() {
        // Each legacy key is read, removed with apply and then translated, so a key is migrated
        // once. Index values outside the listed cases are dropped without changing the setting.
        // Where two legacy keys hold the same setting, both are applied in order, so the later key
        // wins.
        SharedPreferences preferences = instance.getSharedPreferences("SettingsModule", Context.MODE_PRIVATE);
        if (preferences.contains("Utp")) {
            // "Utp" and "tmpC" both hold a Celsius flag that defaults to true; when both exist,
            // "tmpC" is applied last.
            boolean isCelsius = preferences.getBoolean("Utp", true);
            preferences.edit().remove("Utp").apply();

            DeviceUtils.DeviceInfo.setCelsius(isCelsius);
        }
        if (preferences.contains("tmpC")) {
            boolean isCelsius = preferences.getBoolean("tmpC", true);
            preferences.edit().remove("tmpC").apply();

            DeviceUtils.DeviceInfo.setCelsius(isCelsius);
        }
        if (preferences.contains("u.wsp")) {
            int index = preferences.getInt("u.wsp", 0);
            preferences.edit().remove("u.wsp").apply();
            // The indices in "u.wsp" are rotated: 0 becomes wind unit 1, 1 becomes 2, and 2
            // becomes 0. "Usp", by contrast, keeps its index unchanged.
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setWindUnit(1);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setWindUnit(2);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setWindUnit(0);
                    break;
            }
        }
        if (preferences.contains("Usp")) {
            int index = preferences.getInt("Usp", 0);
            preferences.edit().remove("Usp").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setWindUnit(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setWindUnit(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setWindUnit(2);
                    break;
                case 3:
                    DeviceUtils.DeviceInfo.setWindUnit(3);
                    break;
            }
        }
        if (preferences.contains("u.prec")) {
            int index = preferences.getInt("u.prec", 0);
            preferences.edit().remove("u.prec").apply();
            // "u.prec" is rotated the same way as "u.wsp" (0 to 1, 1 to 2, 2 to 0), while "Upc" is
            // copied as it is.
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(1);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(2);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(0);
                    break;
            }
        }
        if (preferences.contains("Upc")) {
            int index = preferences.getInt("Upc", 0);
            preferences.edit().remove("Upc").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setPrecipitationUnit(2);
                    break;
            }
        }
        if (preferences.contains("u.vi")) {
            int index = preferences.getInt("u.vi", 0);
            preferences.edit().remove("u.vi").apply();
            // "u.vi" swaps 0 and 1, while "Uds" keeps values 0 to 2 unchanged.
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setVisibilityUnit(1);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setVisibilityUnit(0);
                    break;
            }
        }
        if (preferences.contains("Uds")) {
            int index = preferences.getInt("Uds", 0);
            preferences.edit().remove("Uds").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setVisibilityUnit(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setVisibilityUnit(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setVisibilityUnit(2);
                    break;
            }
        }
        if (preferences.contains("u.al")) {
            int index = preferences.getInt("u.al", 0);
            preferences.edit().remove("u.al").apply();
            // Altitude indices 0 and 1 are swapped.
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setAltitudeUnit(1);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setAltitudeUnit(0);
                    break;
            }
        }
        if (preferences.contains("u.pa")) {
            int index = preferences.getInt("u.pa", 0);
            preferences.edit().remove("u.pa").apply();
            // The three "u.pa" indices map in reverse order: 0 to 3, 1 to 2, 2 to 1.
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setPressureUnit(3);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setPressureUnit(2);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setPressureUnit(1);
                    break;
            }
        }
        if (preferences.contains("Ups")) {
            int index = preferences.getInt("Ups", 0);
            preferences.edit().remove("Ups").apply();
            // "Ups" folds six old choices into four units: 0 and 1 become 1, 2 and 3 become 0, 4
            // becomes 2, and 5 becomes 3.
            switch (index) {
                case 0:
                case 1:
                    DeviceUtils.DeviceInfo.setPressureUnit(1);
                    break;
                case 2:
                case 3:
                    DeviceUtils.DeviceInfo.setPressureUnit(0);
                    break;
                case 4:
                    DeviceUtils.DeviceInfo.setPressureUnit(2);
                    break;
                case 5:
                    DeviceUtils.DeviceInfo.setPressureUnit(3);
                    break;
            }
        }
        if (preferences.contains("tfm")) {
            int index = preferences.getInt("tfm", 0);
            preferences.edit().remove("tfm").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setTimeFormat(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setTimeFormat(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setTimeFormat(2);
                    break;
            }
        }
        if (preferences.contains("Tt")) {
            int index = preferences.getInt("Tt", 0);
            preferences.edit().remove("Tt").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setTimeFormat(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setTimeFormat(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setTimeFormat(2);
                    break;
            }
        }
        if (preferences.contains("date")) {
            String format = preferences.getString("date", "");
            preferences.edit().remove("date").apply();
            // The stored pattern string becomes the index that
            // WeatherAdsConfig.getDateFormatPattern turns back into the same pattern; an unknown
            // string sets nothing.
            switch (format) {
                case "yyyy/MM/dd":
                    DeviceUtils.DeviceInfo.setDateFormat(0);
                    break;
                case "dd/MM/yyyy":
                    DeviceUtils.DeviceInfo.setDateFormat(1);
                    break;
                case "MM/dd/yyyy":
                    DeviceUtils.DeviceInfo.setDateFormat(2);
                    break;
            }
        }
        if (preferences.contains("Td")) {
            int index = preferences.getInt("Td", 0);
            preferences.edit().remove("Td").apply();
            switch (index) {
                case 0:
                    DeviceUtils.DeviceInfo.setDateFormat(0);
                    break;
                case 1:
                    DeviceUtils.DeviceInfo.setDateFormat(1);
                    break;
                case 2:
                    DeviceUtils.DeviceInfo.setDateFormat(2);
                    break;
            }
        }
        if (preferences.contains("Dfs")) {
            int index = preferences.getInt("Dfs", 0);
            preferences.edit().remove("Dfs").apply();
            // Old display styles 0 to 3 map to 0, 2, 3 and 4, so this migration never writes style
            // 1.
            switch (index) {
                case 0:
                    DeviceUtils.ThemeSettings.setDisplayStyle(0);
                    break;
                case 1:
                    DeviceUtils.ThemeSettings.setDisplayStyle(2);
                    break;
                case 2:
                    DeviceUtils.ThemeSettings.setDisplayStyle(3);
                    break;
                case 3:
                    DeviceUtils.ThemeSettings.setDisplayStyle(4);
                    break;
            }
        }
        if (preferences.contains("theme")) {
            int newTheme = preferences.getInt("theme", 0);
            preferences.edit().remove("theme").apply();
            if (DeviceUtils.ThemeSettings.theme == null) {
                DeviceUtils.ThemeSettings.theme = DeviceUtils.getPreferences().getInt("ui.theme", 0);
            }
            DeviceUtils.ThemeSettings.theme = newTheme;
            // The new theme is stored under "ui.theme", and theme listeners are notified while the
            // listener list is locked.
            DeviceUtils.getPreferences().edit().putInt("ui.theme", newTheme).apply();
            synchronized (DeviceUtils.ThemeSettings.listeners) {
                for (DeviceUtils.ThemeSettings.ThemeListener listener : DeviceUtils.ThemeSettings.listeners) {
                    listener.onThemeChanged();
                }
            }
        }
        if (preferences.contains("push.time")) {
            // A missing value is read as null and passed on as it is.
            String time = preferences.getString("push.time", null);
            preferences.edit().remove("push.time").apply();
            DeviceUtils.PrivacyCallbacks.setPushTime(time);
        }
        if (preferences.contains("push.alert")) {
            boolean allowed = preferences.getBoolean("push.alert", true);
            preferences.edit().remove("push.alert").apply();
            DeviceUtils.PrivacyCallbacks.setPushAlert(allowed);
        }
    }

    public static final class EventTracker {
        /**
         * The event name must not be empty, or an IllegalArgumentException is thrown. Category and
         * action are appended only when both are non-empty, so ("open", "menu", "tap") logs
         * "open:menu:tap" while ("open", "menu", "") logs just "open". The shared EventLogger is
         * created lazily with a double check under its companion lock, and the event is then
         * logged on the logger's own executor, not on the caller's thread.
         */
        public static void logEvent(String eventName, String categoryKey, String actionKey) {
            Context context = WeatherAppBase.instance;
            Pair<String, String> eventEntry = new Pair<>(categoryKey, actionKey);
            if (TextUtils.isEmpty(eventName))
                throw new IllegalArgumentException("Event name is not allowed to be empty!");
            boolean useDefaultEvent = TextUtils.isEmpty(eventEntry.first) || TextUtils.isEmpty(eventEntry.second);
            if (!useDefaultEvent) eventName += ":" + eventEntry.first + ":" + eventEntry.second;
            EventLogger helper = EventLogger.instance;
            if (helper == null) {
                synchronized (EventLogger.companion) {
                    helper = EventLogger.instance;
                    if (helper == null) {
                        Context applicationContext = context.getApplicationContext();
                        helper = new EventLogger(applicationContext);
                        EventLogger.instance = helper;
                    }
                }
            }
            final EventLogger eventLogger = helper;
            final String event = eventName;
            eventLogger.dispatcher.executor.execute(() -> eventLogger.log(event));
        }
    }

    public abstract static class WidgetCycler implements WidgetCallbacks.ItemCycler {
        @Override
        public final int nextItemId(int currentId) {
            // Gives the id of the city after currentId in repository order, or -1 when there are
            // no cities. When currentId belongs to the last city or matches none, it wraps to the
            // first: with ids [5, 9, 12], 5 gives 9, 12 gives 5 and 7 gives 5.
            ArrayList<WeatherData> cities = CityRepository.getCities();
            if (cities.isEmpty()) return -1;
            for (int i = 0; i < cities.size() - 1; i++) {
                if (cities.get(i).cityData.cityId == currentId)
                    return cities.get(i + 1).cityData.cityId;
            }
            return cities.get(0).cityData.cityId;
        }
    }
}
