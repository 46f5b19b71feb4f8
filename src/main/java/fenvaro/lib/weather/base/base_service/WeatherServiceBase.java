/*
 * Runs as a started, sticky service that rebuilds the ongoing notification for the city chosen by
 * NotificationCityHelper. For that city each pass also posts at most one new alert and the daily
 * summary. A pass (notifyAllModules) comes from onStartCommand or the main-thread tick and re-arms
 * the tick for a minute later, so passes repeat until onDestroy removes it. Subclasses supply the
 * weather data setup, the intents opened from notifications and the hooks called after each post.
 * The static startService and the weak instance let other code start or reach the service without
 * holding it.
 */
package fenvaro.lib.weather.base.base_service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import app.data.CityRepository;
import app.data.WeatherData;
import app.model.WeatherAlert;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.NotificationCityHelper;

import ixsanix.app.weather.base.entities.WeatherAlertEntity;

import settings.DeviceUtils;

import weatherlib.app.base.data.settings.WeatherSettings;
import weatherlib.app.base.data.utils.TemperatureUtils;

import weather.radar.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Foreground weather service: keeps the ongoing notification of the notification city, posts
 * alerts of that city and the daily summary at the push time set in settings.
 */
public abstract class WeatherServiceBase extends Service {
    /**
     * onCreate creates the ongoing channel with low importance and the push channel with high
     * importance, on API 26 and later.
     */
    public static final String CHANNEL_ONGOING = "weather_ongoing";
    public static final String CHANNEL_PUSH = "weather_push";
    /**
     * Each id is also the PendingIntent request code of its notification, so the three content
     * intents stay distinct under FLAG_UPDATE_CURRENT. Every alert shares ID_ALERT, so a newer
     * alert replaces the one shown.
     */
    public static final int ID_ONGOING = 1001;
    public static final int ID_ALERT = 1002;
    public static final int ID_DAILY = 1003;
    /**
     * While this is null, startService does nothing; this class never assigns it.
     */
    public static Class<? extends WeatherServiceBase> serviceClass;
    /**
     * Set in onCreate and cleared in onDestroy; the weak reference keeps the static from holding a
     * destroyed service.
     */
    public static WeakReference<WeatherServiceBase> instance;
    /**
     * Bound to the main looper, so every tick and the checks it runs happen on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyAllModules();
        }
    };

    public abstract void initWeatherData();

    /**
     * Gives the content intent for a city. Alerts pass type 8; the ongoing and daily notifications
     * use the one-argument form.
     */
    public abstract Intent createIntent(int cityId, int type);

    public abstract Intent createIntent(int cityId);

    public abstract void cancelUpdates();

    public abstract boolean isUpdateEnabled();

    /**
     * Called right after an alert notification is posted, with the alert that produced it.
     */
    public abstract void sendAlert(WeatherData weatherData, WeatherAlertEntity alert);

    /**
     * Called right after the daily summary is posted.
     */
    public abstract void sendNotification(WeatherData weatherData);

    /**
     * Any RuntimeException from the start is swallowed, so callers get no error and no result.
     */
    public static void startService() {
        Context context = WeatherAppBase.instance;
        if (context == null || serviceClass == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        try {
            // From API 26 a background app cannot call startService, so it must use
            // startForegroundService, and only when WeatherSettings allows it; otherwise the start
            // is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isAppInForeground(context)) {
                if (WeatherSettings.canStartForegroundService()) {
                    context.startForegroundService(intent);
                }
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * True only when a process named like the package is listed with IMPORTANCE_FOREGROUND. A
     * missing manager or process list counts as background.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (context.getPackageName().equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<>(this);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channels must exist before startForeground posts on CHANNEL_ONGOING. Creating a
        // channel that already exists does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ONGOING,
                    "Weather", NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_PUSH,
                    "Weather alerts", NotificationManager.IMPORTANCE_HIGH));
        }
        // When enabled in settings, the ongoing notification goes up before initWeatherData runs.
        // It shows the app label while no notification city is found.
        notifyFirstModule();
        initWeatherData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifyAllModules();
        // START_STICKY asks the system to recreate the service after it is killed. Every start
        // also runs a full pass and restarts the one-minute cycle.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the minute cycle; otherwise the handler would keep
        // running passes on the destroyed service.
        handler.removeCallbacks(tick);
        cancelUpdates();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final WeatherData getNotificationCity() {
        int cityId = NotificationCityHelper.getNotificationCityId();
        // A negative id means no notification city is set, and the result is null.
        return cityId < 0 ? null : CityRepository.findCityById(cityId);
    }

    public final Notification buildOngoingNotification() {
        WeatherData data = getNotificationCity();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONGOING)
                .setSmallIcon(android.R.drawable.ic_menu_day)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setColorized(true)
                .setColor(ContextCompat.getColor(this, DeviceUtils.ThemeSettings.getNotificationTheme() == 1
                        ? R.color.notification_dark : R.color.notification_light));
        // With no city data the notification shows only the app label and has no content intent.
        if (data == null) {
            return builder.setContentTitle(getApplicationInfo().loadLabel(getPackageManager())).build();
        }
        builder.setContentTitle(data.cityData.cityName)
                .setContentIntent(PendingIntent.getActivity(this, ID_ONGOING, createIntent(data.cityData.cityId),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // With no hourly forecast yet, a refresh is requested and the text stays empty. A later
        // pass rebuilds the notification from the first hourly entry: its temperature, then its
        // description.
        if (data.getHourlyForecasts().isEmpty()) {
            data.requestUpdate(new int[0], 8);
        } else {
            builder.setContentText(TemperatureUtils.formatTemperature(data.getHourlyForecasts().get(0).temperature, true)
                    + " " + data.getHourlyForecasts().get(0).description);
        }
        return builder.build();
    }

    /**
     * Refreshes the ongoing notification only; while it is off in settings, removes it.
     */
    public final void notifyFirstModule() {
        if (!DeviceUtils.DeviceInfo.isNotificationEnabled()) {
            // STOP_FOREGROUND_REMOVE leaves the foreground state and removes the ongoing
            // notification too.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            return;
        }
        // Reusing ID_ONGOING makes each pass update the same notification, and setOnlyAlertOnce
        // keeps those updates silent.
        startForeground(ID_ONGOING, buildOngoingNotification());
    }

    public final void resumeModules() {
        notifyAllModules();
    }

    /**
     * Ongoing notification, alert and daily push; checks again each minute while the service runs.
     */
    public final void notifyAllModules() {
        // Clearing the pending tick first keeps a single tick queued, however many times a pass is
        // started.
        handler.removeCallbacks(tick);
        notifyFirstModule();
        WeatherData data = getNotificationCity();
        if (data != null) {
            checkAlerts(data);
            checkDailyPush(data);
        }
        // The tick is re-armed after every pass, even when no city is found, so the next check
        // comes one minute later.
        handler.postDelayed(tick, 60 * 1000L);
    }

    public final void checkAlerts(WeatherData data) {
        if (!DeviceUtils.DeviceInfo.isAlertEnabled()) {
            return;
        }
        ArrayList<WeatherAlert> alerts = data.getAlertHistory();
        if (alerts.isEmpty()) {
            // Only an expired list is asked for again: a request answered from the cache posts a
            // change, which would run this check again.
            if (!data.hasDataFor(0x20)) {
                data.requestUpdate(new int[0], 0x20);
            }
            return;
        }
        long now = System.currentTimeMillis();
        for (WeatherAlert alert : alerts) {
            WeatherAlertEntity entity = new WeatherAlertEntity(alert);
            // An endTime of 0 counts as open-ended. A nonzero end before now, or a key that
            // isAlertShown already reports, skips the alert, so repeats are held back only through
            // that shown state.
            if ((alert.endTime != 0 && alert.endTime < now) || data.isAlertShown(entity.getAlertKey())) {
                continue;
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_PUSH)
                    .setSmallIcon(android.R.drawable.ic_dialog_alert)
                    .setContentTitle(entity.getTitle())
                    .setContentText(data.cityData.cityName)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, ID_ALERT, createIntent(data.cityData.cityId, 8),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(ID_ALERT, notification);
            // Returning after the first post leaves any further alerts for later passes, at most
            // one per minute.
            sendAlert(data, entity);
            return;
        }
    }

    /**
     * Sends the daily summary once a day, at the first check at or after the push time ("HH:mm").
     */
    public final void checkDailyPush(WeatherData data) {
        String time = DeviceUtils.PrivacyCallbacks.getPushTime();
        // The pattern checks shape only: "7:30" and "07:30" both pass. An hour past 23 gives a
        // threshold above 1439 minutes, which the clock never reaches.
        if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
            return;
        }
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        // Day of year is at most 366, so year * 1000 plus it is unique per day. The stored default
        // 0 matches no real day.
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        SharedPreferences prefs = DeviceUtils.getPreferences();
        // For push time "07:30" the threshold is 450. At 07:29 (449) nothing happens; the first
        // pass from 07:30 on sends; the saved day then blocks further sends until the next day.
        if (minutes < Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])
                || prefs.getInt("push.lastDay", 0) == day || data.getDailyForecasts().isEmpty()) {
            return;
        }
        // Written only after every check passes, so a day with no daily forecast is retried on
        // later passes rather than lost.
        prefs.edit().putInt("push.lastDay", day).apply();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_PUSH)
                .setSmallIcon(android.R.drawable.ic_menu_day)
                .setContentTitle(data.cityData.cityName)
                .setContentText(TemperatureUtils.formatTemperature(data.getDailyForecasts().get(0).maxTemperature, true)
                        + "/" + TemperatureUtils.formatTemperature(data.getDailyForecasts().get(0).minTemperature, true))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, ID_DAILY, createIntent(data.cityData.cityId),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(ID_DAILY, notification);
        sendNotification(data);
    }
}
