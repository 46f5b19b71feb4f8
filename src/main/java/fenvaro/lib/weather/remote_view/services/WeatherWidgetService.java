/*
 * Handles one refresh request per start, then stops. On Android 8.0 and later it first posts a
 * minimal foreground notification. For an intent carrying ACTION_REFRESH_DATA, it looks up the
 * widget by its id and puts it into its updating state.
 */
package fenvaro.lib.weather.remote_view.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import widget.BaseWidget;

/**
 * Started by a widget's refresh button: asks the widget's city for new data and shows the
 * updating message until the widget is redrawn.
 */
public class WeatherWidgetService extends Service {
    /**
     * Only intents with exactly this action are handled; any other start just stops the service.
     */
    public static final String ACTION_REFRESH_DATA = "fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("widget_refresh", "Widgets",
                    NotificationManager.IMPORTANCE_MIN));
            startForeground(1010, new NotificationCompat.Builder(this, "widget_refresh")
                    .setSmallIcon(android.R.drawable.stat_notify_sync).build());
        }
        if (intent != null && ACTION_REFRESH_DATA.equals(intent.getAction())) {
            // A missing extra yields INVALID_APPWIDGET_ID, which is passed to findWidget like any
            // other id; only a non-null widget is shown as updating.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            BaseWidget widget = BaseWidget.findWidget(appWidgetId);
            if (widget != null) {
                widget.showUpdating(appWidgetId, null);
            }
        }
        stopForeground(true);
        // stopSelf(startId) ends the service only if no later start has arrived, so overlapping
        // refreshes each finish their own request; START_NOT_STICKY keeps the system from
        // restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
