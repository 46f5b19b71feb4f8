package fenvaro.app.weather.weather14.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts the weather service after a broadcast, using the application context so the reference
 * outlives the receiver.
 */
public class BootReceiver extends BroadcastReceiver {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        // The service start waits one minute on the main thread (60 * 1000 ms).
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               MainWeatherService.startWeatherService(appContext);
            }
        }, 60 * 1000L);
    }
}
