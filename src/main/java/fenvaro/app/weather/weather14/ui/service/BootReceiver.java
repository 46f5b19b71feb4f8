/*
 * Starts the weather service about one minute after any broadcast it receives, in two passes. A
 * broadcast without its private action schedules an alarm that sends that action back to this
 * receiver. When that broadcast arrives, the receiver starts MainWeatherService directly.
 */
package fenvaro.app.weather.weather14.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class BootReceiver extends BroadcastReceiver {
    private static final String ACTION_START_WEATHER_SERVICE =
            "fenvaro.app.weather.weather14.ui.service.action.START_WEATHER_SERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        // Second pass: this is the alarm's own broadcast, so start the service now and schedule
        // nothing.
        if (intent != null && ACTION_START_WEATHER_SERVICE.equals(intent.getAction())) {
            MainWeatherService.startWeatherService(appContext);
            return;
        }
        // The service start waits one minute through an alarm (60 * 1000 ms).
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent startIntent = new Intent(appContext, BootReceiver.class);
        startIntent.setAction(ACTION_START_WEATHER_SERVICE);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for request code 0, so repeated broadcasts
        // replace the pending alarm instead of adding more. FLAG_IMMUTABLE is required on newer
        // Android versions.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so the alarm may fire
        // late if the device is asleep.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 60 * 1000L, pendingIntent);
    }
}
