package app.shared.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.data.CityRepository;

import remote.WidgetEnv;

import widget.intent.AppWidgetIntents;

/**
 * What the widget module needs of the Application.
 */
public final class App {
    /**
     * One shared instance; it holds no state of its own.
     */
    public static final App instance = new App();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return WidgetEnv.application;
    }

    public void logError(Throwable e) {
        Log.e("AppWidget", "widget error", e);
    }

    /**
     * Setup is done once a city has been added (the launch flow adds the first one).
     */
    public boolean isSetupComplete() {
        // Counts the stored cities on every call, so setup counts as done again as soon as a city
        // exists.
        return CityRepository.cityCount() > 0;
    }

    public Intent[] getLaunchIntents(int cityId) {
        return new Intent[]{AppWidgetIntents.launchIntent()};
    }
}
