/*
 * Static holders for shared UI state: an initialization flag, the Application that DrawableCache
 * uses for loading, SharedPreferences, and a named ThreadExecutor.
 */
package app.res;

import android.app.Application;
import android.content.SharedPreferences;

import app.pro.ThreadExecutor;

public final class WeatherUiState {
    public static boolean initialized;
    public static Application application;
    public static final ThreadExecutor logger = new ThreadExecutor("WeatherUiComponent");
    public static SharedPreferences preferences;
}
