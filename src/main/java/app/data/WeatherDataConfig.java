/*
 * Holds process-wide state for the weather data layer: a shared executor, the application,
 * preferences and an HTTP client. It also has helpers that report update outcomes as analytics
 * events, and each helper sends its event only when logListener is non-null. getPreferences lets a
 * background thread wait on the class monitor until preferences is available, while the main
 * thread gets the current value, possibly null, without waiting.
 */
package app.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import fenvaro.lib.weather.base.WeatherAppBase;

import executor.TaskExecutor;
import okhttp3.OkHttpClient;

public final class WeatherDataConfig {
    /**
     * One executor shared by background work such as CityKeywordSearchTask and the searches it
     * submits.
     */
    public static final TaskExecutor executor = new TaskExecutor();
    public static boolean debugMode;
    /**
     * Only checked for null here; setting it to any non-null value turns on event logging.
     */
    public static AirQualityStrings.AirQualityListener logListener;
    public static Application application;
    public static SharedPreferences preferences;
    public static OkHttpClient httpClient;

    public static void logDatasourceUpdate(String sourceName, boolean succeed) {
        // The outcome becomes "succeed" or "failed", and sourceName goes along as the event's
        // third argument.
        String eventValue = succeed ? "succeed" : "failed";
        if (logListener != null) {
            WeatherAppBase.EventTracker.logEvent("DatasourceWeatherUpdate", eventValue, sourceName);
        }
    }

    //用于追踪代理数据源的更新情况
    public static void logProxyUpdate(String sourceName, boolean succeed) {
        String eventValue;
        if (succeed) {
            eventValue = "succeed";
        } else {
            eventValue = "failed";
            // A failure is reported as "offline" when there is no ConnectivityManager, or when the
            // active network lacks the internet capability. With no active network at all, network
            // is null and the value stays "failed".
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if(networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
                        eventValue = "offline";
                    }
                }
            } else {
                eventValue = "offline";
            }
        }
        if (logListener != null) {
            WeatherAppBase.EventTracker.logEvent("ProxyWeatherUpdate", eventValue, sourceName);
        }
    }

    //用于追踪代理数据源的更新等待时长情况
    public static void logProxyUpdateWait(String sourceName, long timeWait) {
        String eventValue;
        // timeWait is a start timestamp in epoch milliseconds, not a duration. For example, a
        // start 7,200 ms ago gives 7200, which falls in C_5-10s. Each upper bound is exclusive, so
        // exactly 2500 lands in B_2.5-5s.
        long timeDifference = System.currentTimeMillis() - timeWait;
        if (timeDifference < 2500L) {
            // The letter prefixes make the buckets sort in order when compared as text.
            eventValue = "A_<2.5s";
        } else if (timeDifference < 5000L) {
            eventValue = "B_2.5-5s";
        } else if (timeDifference < 10000L) {
            eventValue = "C_5-10s";
        } else if (timeDifference < 15000L) {
            eventValue = "D_10-15s";
        } else if (timeDifference < 20000L) {
            eventValue = "E_15-20s";
        } else if (timeDifference < 30000L) {
            eventValue = "F_20-30s";
        } else {
            eventValue = "G_>30s";
        }
        if (logListener != null) {
            WeatherAppBase.EventTracker.logEvent("ProxyWeatherUpdateWait", eventValue, sourceName);
        }
    }

    public static SharedPreferences getPreferences() {
        // A non-null value returns at once. The main thread never waits and gets null if init has
        // not run yet.
        if (preferences != null || Looper.getMainLooper() == Looper.myLooper()) {
            return preferences;
        }
        // preferences is checked again under the lock, because it may have been set while this
        // thread was waiting to acquire the lock.
        synchronized (WeatherDataConfig.class) {
            if (preferences == null) {
                try {
                    // In debug mode the wait lasts at most 5 s and then throws if preferences is
                    // still null. In release, wait(0) has no timeout and blocks until notified. An
                    // interrupt ends the wait early, and release mode then returns whatever
                    // preferences holds.
                    WeatherDataConfig.class.wait(debugMode ? 5000 : 0);
                } catch (InterruptedException ignored) {
                }
                if (debugMode && preferences == null) {
                    throw new IllegalStateException("使用 WeatherDataApi 必须先在Application中调用:WeatherDataApi.init()!!!!!");
                }
            }
            return preferences;
        }
    }
}
