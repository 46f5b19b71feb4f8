/*
 * Home-screen widget provider for the 5x2 style, keeping one stored config row under the class's
 * simple name. createConfig replaces any stored rows with a new one. The static setters and
 * changeSaveAppWidgetId load that row through loadConfig, change one field and save it back, and
 * onDisabled deletes it. Both view builders return the same updating layout. onUpdate reports the
 * stored style to the tracker on a background executor, at most once per ten minutes.
 */
package ixsanix.lib.appwidget.widgetstyle5x2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import ixsanix.lib.appwidget.R;
import app.shared.core.AppServices;
import ixsanix.lib.appwidget.baseclass.BaseAppWidgetProvider;
import ixsanix.lib.appwidget.database.AppWidgetConfig;
import ixsanix.lib.appwidget.database.dao.AppWidgetConfigStore;

public class WidgetStyle5x2 extends BaseAppWidgetProvider {


    /**
     * Shared by every instance in the process; starting at 0 lets the first update always report.
     */
    public static volatile long lastUpdateTime = 0l;

    public static AppWidgetConfig loadConfig() {
        // More than one stored row is reported as an error; then one row is loaded and the others
        // deleted, so later loads find a single config.
        final int dbCount = AppWidgetConfigStore.countConfigs(getWidgetName());
        if(dbCount>1){
            AppServices.getTracker().reportException(new IllegalStateException("Widget Database redundant, name="+getWidgetName()+", count="+dbCount));
        }
        AppWidgetConfig config = AppWidgetConfigStore.getConfig(getWidgetName());
        if(dbCount>1){
            // keep only the loaded row and drop the duplicates
            AppWidgetConfigStore.deleteOtherConfigs(getWidgetName(),config.id);
        }
        return config;
    }

    public static String getWidgetName(){
        return WidgetStyle5x2.class.getSimpleName();
    }

    public static AppWidgetConfig createConfig(int appWidgetId){
        // Earlier rows for this widget name are removed first, so only the new config remains.
        AppWidgetConfigStore.deleteConfigs(getWidgetName());
        AppWidgetConfig config = new AppWidgetConfig();
        config.appWidgetId = appWidgetId;
        config.name = getWidgetName();
        // -1 in cityIndex and style marks values not chosen yet.
        config.cityIndex = -1;
        config.style = -1;

        AppWidgetConfigStore.insertConfig(config);
        return config;
    }

    public static boolean setExtraValue(int extraValue){
        AppWidgetConfig config = loadConfig();
        if(config!=null){
            // The extra value is stored as cityIndex; false means no config row exists yet.
            config.cityIndex = extraValue;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        }
        return false;
    }

    public static boolean setStyle(int style){
        AppWidgetConfig config = loadConfig();
        if(config!=null){
            config.style = style;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        }
        return false;
    }

    @Override
    public boolean changeSaveAppWidgetId(int appWidgetId) {
        AppWidgetConfig config = loadConfig();
        if(config!=null){
            config.appWidgetId = appWidgetId;
            AppWidgetConfigStore.updateConfig(config);
            return true;
        }
        return false;
    }

    @Override
    public RemoteViews buildOptionalRemoteViews(Context context, AppWidgetConfig config, int appWidgetId) {
        return new RemoteViews(context.getPackageName(), R.layout.co_widget_updating);
    }

    @Override
    public RemoteViews buildRemoteViews(Context context, AppWidgetConfig config, int appWidgetId) {
        return new RemoteViews(context.getPackageName(), R.layout.co_widget_updating);
    }

    @Override
    public AppWidgetConfig getAppWidgetConfig() {
        return loadConfig();
    }

    @Override
    public void onDisabled(Context context) {
        AppWidgetConfigStore.deleteConfigs(getWidgetName());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // usage is reported at most once every ten minutes
        long nowTime = System.currentTimeMillis();
        // 10*60*1000 is 600000 ms. After a report at time t, any update before t + 600000 returns
        // here, once the base class has already handled it.
        if(nowTime<lastUpdateTime+10*60*1000l){
            return;
        }
        lastUpdateTime = nowTime;
        AppServices.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The config is loaded on the executor thread, and a null config means nothing is
                // tracked.
                AppWidgetConfig appWidgetConfig = loadConfig();
                if (appWidgetConfig != null) {
                    AppServices.getTracker().logEvent("WidgetStyle5x2.Style." + appWidgetConfig.style);
                    AppServices.getTracker().trackEvent("AppWidget_Usage", "WidgetStyle5x2", "style." + appWidgetConfig.style);
                }
            }
        });

    }
}
