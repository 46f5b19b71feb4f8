/*
 * Keeps the AQI map settings in a private SharedPreferences file, which init opens once; static
 * accessors then read and write it.
 */
package com.fenvaro.air.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * Settings of the AQI map: marker style (0 number, 1 dot), map style (0 auto, 1 light, 2 night,
 * 3 pale dawn) and whether the tips show.
 */
public final class AirSettings {
    private static SharedPreferences preferences;

    /**
     * Must run before any other method, or preferences stays null and they throw; a repeated call,
     * or one whose reference is already cleared, does nothing.
     */
    public static void init(WeakReference<Context> context) {
        if (preferences == null && context.get() != null) {
            // The application context keeps the static field from holding on to an activity.
            preferences = context.get().getApplicationContext().getSharedPreferences("air_settings", Context.MODE_PRIVATE);
        }
    }

    public static int getMarkerStyle() {
        return preferences.getInt("marker_style", 0);
    }

    public static void setMarkerStyle(int style) {
        // apply writes to disk in the background, but the new value reads back at once.
        preferences.edit().putInt("marker_style", style).apply();
    }

    public static int getMapStyle() {
        return preferences.getInt("map_style", 0);
    }

    public static void setMapStyle(int style) {
        preferences.edit().putInt("map_style", style).apply();
    }

    public static boolean isShowTips() {
        return preferences.getBoolean("show_tips", true);
    }

    public static void setShowTips(boolean show) {
        preferences.edit().putBoolean("show_tips", show).apply();
    }
}
