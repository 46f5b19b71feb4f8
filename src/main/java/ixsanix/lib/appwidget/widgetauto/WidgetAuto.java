/*
 * Keeps one configuration record for this widget in a static store, keyed by the class's simple
 * name, and reports usage. loadConfig counts the records under that key, reports duplicates to the
 * tracker and deletes all but the one it loads. updateConfig, setSize, setStyle and
 * changeSaveAppWidgetId each load through it, change fields and write the record back.
 * createConfig replaces any existing records with a fresh one, and onDisabled removes them all.
 * onUpdate throttles a background usage event through a static timestamp shared by all instances.
 */
package ixsanix.lib.appwidget.widgetauto;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import ixsanix.lib.appwidget.baseclass.BaseAppWidgetProvider;
import ixsanix.lib.appwidget.database.AppWidgetConfig;

import app.shared.core.AppServices;
import app.shared.core.Layouts;
import ixsanix.lib.appwidget.database.dao.AppWidgetConfigStore;

public class WidgetAuto extends BaseAppWidgetProvider {
    /**
     * Starts at 0, so the first onUpdate after the class loads always reports; volatile so a write
     * on one thread is seen by the next check.
     */
    public volatile static long lastUpdateTime = 0;

    /**
     * Returns whatever the store yields for the name; pruning duplicates here means every later
     * call through this method finds a single record.
     */
    public static AppWidgetConfig loadConfig() {
        int count = AppWidgetConfigStore.countConfigs(getWidgetName());
        if (count > 1) {
            AppServices.getTracker().reportException(new IllegalStateException("Widget Database redundant, name=" + getWidgetName() + ", count=" + count));
        }
        AppWidgetConfig config = AppWidgetConfigStore.getConfig(getWidgetName());
        if (count > 1) {
            // Keep only the loaded entry and drop the redundant ones
            AppWidgetConfigStore.deleteOtherConfigs(getWidgetName(), config.id);
        }
        return config;
    }

    public static String getWidgetName() {
        // Every store call uses this string as its key, so renaming the class would leave already
        // stored records under the old key.
        return WidgetAuto.class.getSimpleName();
    }

    public static AppWidgetConfig createConfig(int appWidgetId) {
        // Clearing first keeps at most one record under the name, so loadConfig returns the one
        // inserted below.
        AppWidgetConfigStore.deleteConfigs(getWidgetName());
        AppWidgetConfig config = new AppWidgetConfig();
        config.appWidgetId = appWidgetId;
        config.name = getWidgetName();
        // The city and style start at -1 until they are set through setSize and setStyle.
        config.cityId = -1;
        config.style = -1;
        AppWidgetConfigStore.insertConfig(config);
        return config;
    }

    /**
     * Copies only the setting fields from newConfig; id, appWidgetId, name, cityId and style of
     * the stored record are kept. Returns false when nothing is stored.
     */
    public static boolean updateConfig(AppWidgetConfig newConfig) {
        AppWidgetConfig config = loadConfig();
        if (config != null) {
            config.pendingBackground = newConfig.pendingBackground;
            config.secondSetting = newConfig.secondSetting;
            config.thirdSetting = newConfig.thirdSetting;
            config.fourthSetting = newConfig.fourthSetting;
            config.fifthSetting = newConfig.fifthSetting;
            config.sixthSetting = newConfig.sixthSetting;
            config.seventhSetting = newConfig.seventhSetting;
            config.eighthSetting = newConfig.eighthSetting;
            config.ninthSetting = newConfig.ninthSetting;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        } else {
            return false;
        }
    }

    public static boolean setSize(int size) {
        AppWidgetConfig config = loadConfig();
        if (config != null) {
            // The size value is written into the cityId field of the record.
            config.cityId = size;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        } else {
            return false;
        }
    }

    public static boolean setStyle(int style) {
        AppWidgetConfig config = loadConfig();
        if (config != null) {
            config.style = style;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean changeSaveAppWidgetId(int appWidgetId) {
        AppWidgetConfig config = loadConfig();
        if (config != null) {
            config.appWidgetId = appWidgetId;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RemoteViews buildOptionalRemoteViews(Context context, AppWidgetConfig config, int config_height) {
        return new RemoteViews(context.getPackageName(), Layouts.co_widget_updating);
    }

    @Override
    public RemoteViews buildRemoteViews(Context context, AppWidgetConfig config, int size) {
        return new RemoteViews(context.getPackageName(), Layouts.co_widget_updating);
    }

    @Override
    public AppWidgetConfig getAppWidgetConfig() {
        return loadConfig();
    }

    @Override
    public void onDisabled(Context context) {
        // Android calls this when the last instance of the widget is removed, so all records under
        // the name go with it.
        AppWidgetConfigStore.deleteConfigs(getWidgetName());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        long currentTime = System.currentTimeMillis();

        // Usage is reported at most once every ten minutes
        if (currentTime >= (lastUpdateTime + (60 * 10 * 1000))) {
            // Set before the task is queued, so updates arriving inside the window skip even while
            // the task is still pending.
            lastUpdateTime = currentTime;

            // The store read and tracker calls run on the shared executor rather than inside
            // onUpdate.
            AppServices.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppWidgetConfig config = loadConfig();

                    if (config != null) {
                        // A record whose style was never set sends "-1", as in
                        // "WidgetAuto.Style.-1".
                        AppServices.getTracker().logEvent("WidgetAuto.Style." + config.style);
                        AppServices.getTracker().trackEvent("AppWidget_Usage", "WidgetAuto", "style." + config.style);
                    }
                }
            });
        }
    }
}
