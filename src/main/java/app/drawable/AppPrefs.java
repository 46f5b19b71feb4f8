/*
 * Keeps process-wide settings and listener lists in static fields. uiExecutor and the two lists
 * exist from class loading. The other fields keep their defaults (null, false, or true for
 * clickEnabled) until set.
 */
package app.drawable;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

import app.pro.ThreadExecutor;

import okhttp3.OkHttpClient;

import uihelper.TaskExecutor;

/**
 * Process-wide state of the UI helper module; WeatherAppBase.onCreate fills it.
 */
public final class AppPrefs {
    public static Application application;
    public static boolean debug;
    public static boolean debugUrlVisible;
    public static boolean clickEnabled = true;
    public static TaskExecutor config;
    public static OkHttpClient httpClient;
    public static SharedPreferences preferences;
    public static final ThreadExecutor uiExecutor = new ThreadExecutor("WeatherUiHelper");
    /**
     * Copy-on-write lists let listeners be added or removed while another thread iterates them,
     * without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<RefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<UpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    public interface RefreshListener {
        void onRefresh();
    }

    public interface UpdateListener {
        void onCityUpdated(int cityId, int updateTypeFlags, boolean added);
    }
}
