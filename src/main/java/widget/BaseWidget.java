/*
 * Keeps track of home-screen weather widget providers and rebuilds each widget's RemoteViews from
 * its saved city and theme. Each subclass instance registers itself in a shared set, and the
 * static helpers find the owning instance for a widget id by matching the provider component.
 * Per-widget city and theme choices live in that instance's SharedPreferences, after any pending
 * entries in the static caches have been moved into them. updateWidget then chooses one of several
 * screens: no city, data still loading, theme archive pending, or the full drawing handed to the
 * subclass's drawWidget. Refreshes are scheduled as UpdateTask runs through WidgetEnv.runTask, and
 * theme downloads call back through WidgetZipListener to schedule another update.
 */
package widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.data.CityRepository;
import app.data.WeatherData;

import compat.ServicePendingIntents;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.services.WeatherWidgetService;

import themezip.ThemeZipManager;

import android.text.format.Formatter;

import widgetcore.IndexItem;
import remote.WidgetEnv;
import widgetcore.WidgetIds;
import widgetcore.WidgetLayouts;
import widgetcore.WidgetStrings;

import widgetdata.LayoutBinding;

import widget.intent.AppWidgetIntents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseWidget {
    /**
     * Every constructed widget adds itself here. Because equals and hashCode use only the
     * component name and class, a second instance for the same provider leaves the first one in
     * place. Readers copy the set into a list before looping over it.
     */
    public static final Set<BaseWidget> widgetInstances = Collections.synchronizedSet(new HashSet<>());
    public static final List<BaseWidget> widgetInfos = new ArrayList<>();
    /**
     * Widget id to theme entries waiting to be written to preferences. getTheme uses up each entry
     * on first read and sets the field back to null once the array is empty.
     */
    public static volatile SparseArray<IndexItem> themeCache = null;
    /**
     * Widget id to city id entries waiting to be written to preferences, handled the same way as
     * themeCache but by getCityId.
     */
    public static SparseIntArray cityCache = null;
    public final Application application;
    public final AppWidgetManager appWidgetManager;
    /**
     * Locks keyed by widget id. removePrefs drops the entry for a deleted widget while holding
     * this array's monitor.
     */
    public final SparseArray<ReentrantLock> locks = new SparseArray<>();
    public final SharedPreferences prefs;
    public final ComponentName componentName;
    public final Class<? extends AppWidgetProvider> providerClass;
    public int retryCount = 0;

    /**
     * Takes the application from WidgetEnv, so WidgetEnv.application must already be set. The
     * preferences file is named after the provider's simple class name plus "_Settings".
     */
    public BaseWidget(Class<? extends AppWidgetProvider> providerClass) {
        this.application = WidgetEnv.application;
        this.appWidgetManager = AppWidgetManager.getInstance(application);
        this.providerClass = providerClass;
        this.componentName = new ComponentName(application, providerClass);
        widgetInstances.add(this);
        prefs = application.getSharedPreferences(providerClass.getSimpleName() + "_Settings", Context.MODE_PRIVATE);
    }

    /**
     * Matches when either class is a subtype of the other, so a subclass of a registered provider
     * still finds its instance. When several match, which one comes back depends on the set's
     * iteration order. Returns null when none match.
     */
    public static BaseWidget findWidgetByClass(Class<? extends AppWidgetProvider> className) {
        final List<BaseWidget> list = new ArrayList<>(widgetInstances);
        for (BaseWidget baseWidget : list) {
            if (baseWidget.providerClass.isAssignableFrom(className)
                    || className.isAssignableFrom(baseWidget.providerClass)) {
                return baseWidget;
            }
        }
        return null;
    }

    /**
     * Chooses and posts exactly one screen per call, in this order: stale id, missing city data,
     * data still loading, theme archive not ready, and finally the full drawing. Each of the early
     * screens returns before the next check runs.
     */
    public static void updateWidget(final BaseWidget widget, final int appWidgetId, final boolean isLoading) {
        final Application application = widget.application;
        final AppWidgetProviderInfo info = widget.appWidgetManager.getAppWidgetInfo(appWidgetId);
        // The id no longer belongs to this provider, or the system no longer knows it, so its
        // saved city and theme are cleared and nothing is drawn.
        if (info == null || !widget.componentName.equals(info.provider)) {
            widget.removePrefs(appWidgetId);
            return;
        }
        final LayoutBinding binding = widget.getWeatherData(appWidgetId);
        if (binding == null) {
            final RemoteViews views = new RemoteViews(application.getPackageName(),
                    WidgetLayouts.widget_remote_message_no_city);
            Intent[] intents = ((AppWidgetIntents) WidgetEnv.intentFactory).getManagementIntents();
            // Request codes are offset by purpose plus the widget id. For example, widget 7 gets
            // 200007 for the root click, 300007 for refresh and 500007 for the theme prompt, so
            // one widget's PendingIntents never replace each other or another widget's.
            PendingIntent pendingIntent = PendingIntent.getActivities(application,
                    200000 + appWidgetId, intents,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            views.setOnClickPendingIntent(WidgetIds.wrv_remote_Root, pendingIntent);
            if (WidgetEnv.debug) {
                views.setViewVisibility(WidgetIds.wrv_remote_AppWidgetId, View.VISIBLE);
                views.setTextViewText(WidgetIds.wrv_remote_AppWidgetId, "" + appWidgetId);
            }
            widget.appWidgetManager.updateAppWidget(appWidgetId, views);
            return;
        }
        final String name = binding.request.cityName;
        // Four or fewer daily or hourly entries counts as not enough data to draw. A forced
        // refresh asks for new data through showUpdating; otherwise only the updating screen with
        // a refresh button is posted.
        if ((binding.daily.size() <= 4) || (binding.hourly.size() <= 4)) {
            if (isLoading) {
                // 强制手动刷新
                widget.showUpdating(appWidgetId, binding);
            } else {
                final RemoteViews updatingViews = new RemoteViews(application.getPackageName(),
                        WidgetLayouts.widget_remote_message_updating);
                updatingViews.setTextViewText(WidgetIds.wrv_main_tv_location,
                        name);
                updatingViews.setTextViewText(WidgetIds.wrv_main_tv_des,
                        application.getString(WidgetStrings.Wech_updatingData));
                // This refresh screen is built the same way as in showUpdating, except that no
                // update request is sent to the city data.
                Intent widgetRefreshIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
                widgetRefreshIntent.setClass(application, WeatherWidgetService.class);
                widgetRefreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                PendingIntent widgetRefreshPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    widgetRefreshPendingIntent = ServicePendingIntents.getForegroundService(application,
                            300000 + appWidgetId, widgetRefreshIntent);
                } else {
                    widgetRefreshPendingIntent = PendingIntent.getService(application,
                            300000 + appWidgetId, widgetRefreshIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                updatingViews.setOnClickPendingIntent(WidgetIds.wrv_func_refresh, widgetRefreshPendingIntent);
                Intent[] intents = ((AppWidgetIntents) WidgetEnv.intentFactory).getMainIntents(binding.request.cityId);
                PendingIntent pendingIntent = PendingIntent.getActivities(application,
                        200000 + appWidgetId, intents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                updatingViews.setOnClickPendingIntent(WidgetIds.wrv_remote_Root, pendingIntent);
                if (WidgetEnv.debug) {
                    updatingViews.setViewVisibility(WidgetIds.wrv_remote_AppWidgetId, View.VISIBLE);
                    updatingViews.setTextViewText(WidgetIds.wrv_remote_AppWidgetId, "" + appWidgetId);
                }
                widget.appWidgetManager.updateAppWidget(appWidgetId, updatingViews);
            }
            return;
        }
        // Gives the id's saved theme, or the subclass default when nothing is saved or the saved
        // name is not in IndexItem.themes.
        IndexItem theme = getTheme(appWidgetId);
        if (theme == null) {
            theme = widget.createTheme();
        }
        WidgetEnv.initIfNeeded();
        final IndexItem.DownloadInfo downloadInfo = theme.downloadInfo;
        // Drawing goes ahead when the theme has no download info, or when its state is 2 and
        // ThemeZipManager reports its archive as valid. Any other case shows the download prompt.
        if (downloadInfo == null
                || (downloadInfo.state == 2 && ThemeZipManager.isZipValid(theme))) {
            /* 不需要下载，直接执行后续代码 */
        } else {
            if (theme.downloadInfo == null) {
                if (WidgetEnv.debug) {
                    throw new IllegalStateException("runZipNotDownloaded: theme.downloadInfo == null" +
                            "的皮肤怎么会走到runZipNotDownloaded方法里来呢？？theme.name=" + theme.name);
                }
                return;
            }
            if (WidgetEnv.debug) {
                ThemeZipManager.prepareZip(theme);
                ThemeZipManager.isZipValid(theme);
            }
            // The listener is registered before the download starts, so a ready or failed callback
            // is not missed. It removes itself once it gets onZipReady for this theme.
            final ThemeZipManager.ZipListener listener = new WidgetZipListener(widget, appWidgetId, theme);
            synchronized (ThemeZipManager.listeners) {
                ThemeZipManager.listeners.add(listener);
            }
            // State 2 with an archive that fails the check runs a ThemeDownloadTask, and state 0
            // starts a download. Any other state starts nothing here and only waits for callbacks.
            switch (theme.downloadInfo.state) {
                case 2:
                    WidgetEnv.runTask(new ThemeZipManager.ThemeDownloadTask(theme));
                    break;
                case 0:
                    ThemeZipManager.startDownload(theme);
                    break;
            }
            final RemoteViews remoteViews = new RemoteViews(application.getPackageName(),
                    WidgetLayouts.widget_remote_message_zip_need_update);
            // The label is the theme name followed by the formatted archive size, for example
            // "Name(1.2 MB)".
            String format = application.getString(theme.nameRes)
                    + "(" + Formatter.formatFileSize(application, theme.downloadInfo.size) + ")";
            remoteViews.setTextViewText(WidgetIds.wrv_main_tv_theme_name, format);

            // 点击事件填充
            AppWidgetProviderInfo widgetInfo = widget.appWidgetManager.getAppWidgetInfo(appWidgetId);
            Intent[] updateZipIntent;
            // When widget info is available, the click opens the widget's configure activity with
            // the widget id and the theme name under "update_zip". Otherwise it falls back to the
            // widgets intents.
            if (widgetInfo == null) {
                updateZipIntent = ((AppWidgetIntents) WidgetEnv.intentFactory).getWidgetsIntents();
            } else {
                Intent intent = new Intent().setComponent(widgetInfo.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra("update_zip", theme.name);
                updateZipIntent = new Intent[]{intent};
            }
            PendingIntent pendingIntent = PendingIntent.getActivities(application,
                    500000 + appWidgetId, updateZipIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            remoteViews.setOnClickPendingIntent(WidgetIds.wrv_remote_Root, pendingIntent);
            if (WidgetEnv.debug) {
                remoteViews.setViewVisibility(WidgetIds.wrv_remote_AppWidgetId, View.VISIBLE);
                remoteViews.setTextViewText(WidgetIds.wrv_remote_AppWidgetId, "" + appWidgetId);
            }
            widget.appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            return;
        }

        /* 走到这一步，说明要执行绘制 */
        final Configuration configuration = application.getResources().getConfiguration();
        final boolean isPort = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        final Bundle options = widget.appWidgetManager.getAppWidgetOptions(appWidgetId);
        // The option values are in dp and are converted to pixels below. A missing key reads as 0,
        // which later makes the size check stop drawing.
        final int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        final int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        final int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        final int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        // 各家ROM小部件四周的安全边距
        float horizontalPadding = 0;
        float verticalPadding = 0;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL;

        // The manufacturer name picks a margin: 16dp or 12dp on both axes for two makers, a
        // negative 12dp horizontally for a third (which widens the area), and 24dp horizontally
        // for one exact model of a fourth. Every other device gets no margin.
        if (manufacturer.contains("xiaomi")) {
            horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f
                    , application.getResources().getDisplayMetrics());
            verticalPadding = horizontalPadding;
        } else if (manufacturer.contains("huawei")) {
            horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f
                    , application.getResources().getDisplayMetrics());
            verticalPadding = horizontalPadding;
        } else if (manufacturer.contains("meizu")) {
            horizontalPadding = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f
                    , application.getResources().getDisplayMetrics());
            verticalPadding = 0;
        } else if (manufacturer.contains("honor")) {
            if ("NZA-AL00".equals(model)) {
                horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f
                        , application.getResources().getDisplayMetrics());
            }
            verticalPadding = 0;
        }
        // 竖屏取最小宽、最大高，横屏取最大宽、最小高
        final float widgetWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isPort ? minWidth : maxWidth
                , application.getResources().getDisplayMetrics());
        final float widgetHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isPort ? maxHeight : minHeight
                , application.getResources().getDisplayMetrics());
        // 去除小部件上下左右的一部分距离，以保证明全屏显示效果协调。
        float width = widgetWidth - horizontalPadding * 2;
        float height = widgetHeight - verticalPadding * 2;
        // Drawing is skipped when either side is 1px or less after the margins, which happens with
        // zero options or margins wider than the widget.
        if (width <= 1f || height <= 1f) {
            if (WidgetEnv.debug) {
                new IllegalStateException("宽高积小于0:" + widgetWidth + "x" + widgetHeight + ", 安全区="
                        + horizontalPadding + "x" + verticalPadding + ", appWidgetId=" + appWidgetId
                        + ", class=" + widget.getClass().getSimpleName());
            }
            return;
        }
        widget.drawWidget(appWidgetId, theme, binding, width, height);
    }

    /**
     * Schedules a forced-loading update for every id bound to every registered provider. Each id
     * gets its own task.
     */
    public static void refreshAll() {
        final List<BaseWidget> list = new ArrayList<>(widgetInstances);
        for (BaseWidget widget : list) {
            int[] widgetIds = widget.appWidgetManager.getAppWidgetIds(widget.componentName);
            for (final int appWidgetId : widgetIds) {
                WidgetEnv.runTask(new UpdateTask(widget, appWidgetId, true));
            }
        }
    }

    /**
     * Only ids whose saved city equals cityId are refreshed. Reading each id's city through
     * getCityId also moves any pending cache entry into preferences first.
     */
    public static void refreshCity(int cityId, boolean loading) {
        final List<BaseWidget> list = new ArrayList<>(widgetInstances);
        for (BaseWidget widget : list) {
            int[] widgetIds = widget.appWidgetManager.getAppWidgetIds(widget.componentName);
            for (final int appWidgetId : widgetIds) {
                int save = getCityId(appWidgetId);
                if (save == cityId) {
                    WidgetEnv.runTask(new UpdateTask(widget, appWidgetId, loading));
                }
            }
        }
    }

    /**
     * Returns 0 when the id has no owning widget or no saved city. A positive pending entry in
     * cityCache is written to preferences before the read, so the cached value wins over an older
     * saved one.
     */
    public static int getCityId(int appWidgetId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return 0;
        }
        final int cityId;
        WidgetEnv.verifyState();
        // Checked again inside the class lock because another thread may have emptied and cleared
        // the cache between the first check and taking the lock.
        if (cityCache != null) {
            synchronized (BaseWidget.class) {
                if (cityCache != null) {
                    int cache = cityCache.get(appWidgetId);
                    cityCache.delete(appWidgetId);
                    if (cache > 0) {
                        saveCityId(appWidgetId, cache);
                    }
                    if (cityCache.size() <= 0) {
                        cityCache = null;
                    }
                }
            }
        }
        cityId = widget.prefs.getInt("cityId_" + appWidgetId, 0);
        return cityId;
    }

    /**
     * Returns null when the id has no owner, no saved theme name, or a name missing from
     * IndexItem.themes. Pending themeCache entries are moved into preferences first, in the same
     * way as getCityId.
     */
    public static IndexItem getTheme(int appWidgetId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return null;
        }
        WidgetEnv.verifyState();
        if (themeCache != null) {
            synchronized (BaseWidget.class) {
                if (themeCache != null) {
                    IndexItem cache = themeCache.get(appWidgetId);
                    themeCache.remove(appWidgetId);
                    if (cache != null) {
                        saveTheme(appWidgetId, cache);
                    }
                    if (themeCache.size() <= 0) {
                        themeCache = null;
                    }
                }
            }
        }
        String name = widget.prefs.getString("themeName_" + appWidgetId, "");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return IndexItem.themes.get(name);
    }

    /**
     * Asks the system for the id's provider and returns the registered instance whose component
     * name equals it. Returns null for ids the system does not know or for unregistered providers.
     */
    public static BaseWidget findWidget(final int appWidgetId) {
        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(WidgetEnv.application)
                .getAppWidgetInfo(appWidgetId);
        if (info == null) {
            return null;
        }
        final List<BaseWidget> list = new ArrayList<>(widgetInstances);
        for (BaseWidget widget : list) {
            if (widget.componentName.equals(info.provider)) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Does nothing if no registered widget owns the id. apply() writes to disk asynchronously, but
     * the value is visible to later reads right away.
     */
    public static void saveCityId(final int appWidgetId, final int cityId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return;
        }
        widget.prefs.edit().putInt("cityId_" + appWidgetId, cityId).apply();
    }

    public static void saveTheme(int appWidgetId, IndexItem theme) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return;
        }
        widget.prefs.edit().putString("themeName_" + appWidgetId, theme.name).apply();
    }

    public abstract IndexItem createTheme();

    public abstract void drawWidget(int appWidgetId,
                                    IndexItem theme,
                                    LayoutBinding binding,
                                    float width,
                                    float height);

    /**
     * Returns a binding only when the saved city exists and has a record. Otherwise it asks the
     * cycler for another city id, saves it and tries again through recursion.
     */
    public final LayoutBinding getWeatherData(int appWidgetId) {
        int saveCityId = getCityId(appWidgetId);
        WeatherData info = CityRepository.findCityById(saveCityId);
        LayoutBinding binding = null;
        if (info != null) {
            binding = new LayoutBinding(info);
        }
        if (binding != null && binding.record != null) {
            retryCount = 0;
            return binding;
        }

        int newCityId = ((WeatherAppBase.WidgetCycler) WidgetEnv.intentFactory).nextItemId(saveCityId);
        // Getting the same positive id back means the cycler would loop on a city with no data;
        // debug builds fail loudly here.
        if (newCityId == saveCityId && newCityId > 0 && WidgetEnv.debug) {
            throw new IllegalStateException("_BaseWidget.getWeatherData: " +
                    "newCityId==saveCityId, but WeatherRemoteWeatherData is null, newCityId==saveCityId=="
                    + newCityId);
        }
        if (newCityId > 0) {
            saveCityId(appWidgetId, newCityId);
            // retryCount lives on the instance and goes up by one per recursive attempt. The chain
            // stops and returns null once the incremented value reaches 50, for example after the
            // 50th increment 50 < 50 is false.
            return ++retryCount < 50 ? getWeatherData(appWidgetId) : null;
        }
        retryCount = 0;
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseWidget that = (BaseWidget) o;
        return componentName.equals(that.componentName);
    }

    /**
     * Removes both per-widget preference keys and the id's lock, and is used when an id is found
     * to be stale.
     */
    public final void removePrefs(final int appWidgetId) {
        prefs.edit()
                .remove("cityId_" + appWidgetId)
                .remove("themeName_" + appWidgetId)
                .apply();
        synchronized (locks) {
            locks.remove(appWidgetId);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(componentName);
    }

    /**
     * Posts the updating screen and asks the city data to refresh. When called on the main looper
     * it resubmits itself through WidgetEnv.runTask and returns, so the body below only runs off
     * the main looper. A null binding is looked up again, and if still null nothing is shown.
     */
    public final void showUpdating(final int appWidgetId, LayoutBinding binding) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final LayoutBinding current = binding;
            WidgetEnv.runTask(new Runnable() {
                @Override
                public void run() {
                    showUpdating(appWidgetId, current);
                }
            });
            return;
        }
        if (binding == null) {
            binding = getWeatherData(appWidgetId);
            if (binding == null) {
                return;
            }
        }
        WeatherData info = CityRepository.findCityById(binding.request.cityId);
        if (info != null) {
            info.requestUpdate(new int[0], 8);
        }
        final RemoteViews updatingViews
                = new RemoteViews(application.getPackageName(),
                WidgetLayouts.widget_remote_message_updating);
        updatingViews.setTextViewText(WidgetIds.wrv_main_tv_location,
                binding.request.cityName);
        updatingViews.setTextViewText(WidgetIds.wrv_main_tv_des,
                application.getString(WidgetStrings.Wech_updatingData));
        Intent widgetRefreshIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        widgetRefreshIntent.setClass(application, WeatherWidgetService.class);
        widgetRefreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent widgetRefreshPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            widgetRefreshPendingIntent = ServicePendingIntents.getForegroundService(application,
                    300000 + appWidgetId, widgetRefreshIntent);
        } else {
            widgetRefreshPendingIntent = PendingIntent.getService(application, 300000 + appWidgetId,
                    widgetRefreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        updatingViews.setOnClickPendingIntent(WidgetIds.wrv_func_refresh, widgetRefreshPendingIntent);
        Intent[] mainIntents = ((AppWidgetIntents) WidgetEnv.intentFactory).getMainIntents(binding.request.cityId);
        PendingIntent pendingIntent = PendingIntent.getActivities(application,
                200000 + appWidgetId, mainIntents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        updatingViews.setOnClickPendingIntent(WidgetIds.wrv_remote_Root, pendingIntent);
        if (WidgetEnv.debug) {
            updatingViews.setViewVisibility(WidgetIds.wrv_remote_AppWidgetId, View.VISIBLE);
            updatingViews.setTextViewText(WidgetIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, updatingViews);
    }

    /**
     * Connects one widget id to theme-archive events. It reacts only to events whose theme name
     * equals its own theme's name, and ignores the start, pause, progress, cancel and unzip
     * events.
     */
    public static final class WidgetZipListener implements ThemeZipManager.ZipListener {
        public final BaseWidget owner;
        public final int widgetId;
        public final IndexItem theme;

        public WidgetZipListener(BaseWidget owner, int widgetId, IndexItem theme) {
            this.owner = owner;
            this.widgetId = widgetId;
            this.theme = theme;
        }

        @Override
        public void onZipReady(String themeName) {
            // Removal is posted as a separate task rather than done inline, so the listeners
            // collection is not changed during this callback. A forced update then redraws the
            // widget with the now-ready archive.
            if (themeName.equals(theme.name)) {
                WidgetEnv.runTask(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ThemeZipManager.listeners) {
                            ThemeZipManager.listeners.remove(WidgetZipListener.this);
                        }
                    }
                });
                // 重新刷新小部件
                WidgetEnv.runTask(new UpdateTask(owner, widgetId, true));
            }
        }

        @Override
        public void onZipStart(String themeName) {

        }

        @Override
        public void onZipPause(String themeName) {

        }

        @Override
        public void onZipFailed(String themeName) {
            // A failed download is restarted straight away, and the listener stays registered for
            // the next result.
            if (themeName.equals(theme.name)) {
                ThemeZipManager.startDownload(theme);
            }
        }

        @Override
        public void onZipProgress(String themeName, int per) {

        }

        @Override
        public void onZipCancel(String themeName) {

        }

        @Override
        public void onZipUnzip(String themeName) {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || WidgetZipListener.class != o.getClass()) return false;
            WidgetZipListener that = (WidgetZipListener) o;
            return widgetId == that.widgetId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(widgetId);
        }
    }
}
