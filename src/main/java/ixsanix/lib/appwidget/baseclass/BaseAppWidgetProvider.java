/*
 * Routes every widget refresh through one static single-thread executor shared by all subclasses.
 * The system callbacks onUpdate and onAppWidgetOptionsChanged call updateWidgets directly.
 * onDeleted and the package's custom update broadcast go through notifyUpdate first, which checks
 * the ids the manager reports against the saved config's id. updateWidgets reads the subclass
 * config on the worker thread, then pushes either a placeholder layout or per-id RemoteViews built
 * by the subclass. The subclass supplies the config lookup, view building, saving of a new widget
 * id and onDisabled.
 */
package ixsanix.lib.appwidget.baseclass;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import app.shared.core.App;
import app.shared.core.R;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    public static final String TAG = BaseAppWidgetProvider.class.getSimpleName();

    /**
     * A null result means no widget is saved yet: updateWidgets then shows the updating layout,
     * and notifyUpdate returns without updating.
     */
    public abstract AppWidgetConfig getAppWidgetConfig();

    public abstract RemoteViews buildRemoteViews(
            Context context, AppWidgetConfig appWidgetConfig, int appWidgetId);

    /**
     * May return null to skip it. Otherwise its views are applied first and then replaced by
     * buildRemoteViews' result for the same id.
     */
    public abstract RemoteViews buildOptionalRemoteViews(
            Context context, AppWidgetConfig appWidgetConfig, int appWidgetId);

    /**
     * notifyUpdate ignores the returned boolean.
     */
    public abstract boolean changeSaveAppWidgetId(int appWidgetId);

    // single worker; updates run one after another, each for its own provider and ids
    public static final Executor updateExecutor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());

    /**
     * Returns at once, and the queued task reads the config when it runs, not when it is queued.
     * Because the executor is static, updates from different provider subclasses also run strictly
     * one after another.
     */
    public final void updateWidgets(final AppWidgetManager appWidgetManager, final int... appWidgetIds) {
        updateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppWidgetConfig appWidgetConfig = getAppWidgetConfig();
                //log
                String logMessage = "" + BaseAppWidgetProvider.this.getClass().getSimpleName() + ".update.run:appWidgetConfig=" + appWidgetConfig;
                //log
                logMessage = "" + BaseAppWidgetProvider.this.getClass().getSimpleName() + ".update.run:appWidgetIds=" + Arrays.toString(appWidgetIds);
                // With no config, every id in the batch gets the updating layout in a single call,
                // and a failure is only logged.
                if (appWidgetConfig == null) {
                    // show a loading view if there hasn't been any widget saved
                    try {
                        appWidgetManager.updateAppWidget(appWidgetIds, new RemoteViews(
                                App.getContext().getPackageName(), R.layout.co_widget_updating));
                    } catch (Exception ex) {
                        App.getInstance().logError(ex);
                    }
                } else {
                    RemoteViews remoteViews;
                    for (int appWidgetId : appWidgetIds) {
                        // The try sits inside the loop, so an exception for one id is logged with
                        // the config's style and the remaining ids are still updated.
                        try {
                            remoteViews = buildOptionalRemoteViews(App.getContext(), appWidgetConfig, appWidgetId);
                            if (remoteViews != null) {
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                            }
                            //build views
                            remoteViews = buildRemoteViews(App.getContext(), appWidgetConfig, appWidgetId);
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                        } catch (Exception ex) {
                            App.getInstance().logError(new Exception(
                                    "exception update " + getClass().getSimpleName()
                                            + " style=" + appWidgetConfig.style, ex));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // After a deletion, if the manager reports no ids left for this provider, notifyUpdate
        // calls onDisabled.
        notifyUpdate();
        //log
        String logMsg = "" + getClass().getSimpleName() + ".onDeleted:appWidgetIds=" + Arrays.toString(appWidgetIds);
    }

    @Override
    public abstract void onDisabled(Context context);

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The single id is passed as a one-element varargs array.
        updateWidgets(appWidgetManager, appWidgetId);
        //log
        String logMsg = "" + getClass().getSimpleName() + ".onAppWidgetOptionsChanged:appWidgetId=" + appWidgetId;
    }

    /**
     * For a package named com.example this yields
     * com.example.widget.action.ACTION_UPDATE_REMOTE_VIEWS. A broadcast with this action makes
     * onReceive call notifyUpdate.
     */
    public static String getUpdateAction() {
        return App.getContext().getPackageName() + ".widget.action.ACTION_UPDATE_REMOTE_VIEWS";
    }

    /**
     * Synchronized on the provider instance, so concurrent calls on one instance do not interleave
     * the read-compare-save below.
     */
    public synchronized void notifyUpdate() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(App.getContext());
        ComponentName componentName = new ComponentName(
                App.getContext().getPackageName(), getClass().getName());
        // Asks only for ids bound to this concrete provider class.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            onDisabled(App.getContext());
            return;
        }
        AppWidgetConfig appWidgetConfig = getAppWidgetConfig();
        if (appWidgetConfig == null) {
            return;
        }
        //samsung update appWidgetId with correct config
        boolean hasRecordedAppWidgetId = (appWidgetIds[appWidgetIds.length - 1] >= appWidgetConfig.appWidgetId);
        if (appWidgetIds[appWidgetIds.length - 1] > appWidgetConfig.appWidgetId) {
            changeSaveAppWidgetId(appWidgetIds[appWidgetIds.length - 1]);
        }
        if (hasRecordedAppWidgetId) {
            updateWidgets(appWidgetManager, appWidgetIds);
        } else {
            onDisabled(App.getContext());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an app context the broadcast is dropped entirely, including the standard
        // dispatch in super.
        if (App.getContext() == null) {
            return;
        }
        super.onReceive(context, intent);
        // The custom action triggers notifyUpdate in addition to the standard dispatch done by
        // super.
        if (getUpdateAction().equals(intent.getAction())) {
            notifyUpdate();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(appWidgetManager, appWidgetIds);
        //log
        String logMsg = "" + this.getClass().getSimpleName() + ".onUpdate:appWidgetIds=" + Arrays.toString(appWidgetIds);
    }
}
