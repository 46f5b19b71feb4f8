package widget.intent;

import android.content.Intent;

import remote.WidgetEnv;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * Builds the launch intents for the app widget. Each one carries a "launchTo" extra naming the
 * screen to open.
 */
public final class AppWidgetIntents extends WeatherAppBase.WidgetCycler {
    public final Intent[] getMainIntents(int cityId) {
        Intent intent = launchIntent();
        // Only the main-screen intent names the widget's city.
        intent.putExtra("cityId", cityId);
        intent.putExtra("launchTo", "main");
        // Each method returns a one-element array holding the intent built here.
        return new Intent[]{intent};
    }

    public final Intent[] getWidgetsIntents() {
        Intent intent = launchIntent();
        intent.putExtra("launchTo", "widgets");
        return new Intent[]{intent};
    }

    public final Intent[] getManagementIntents() {
        Intent intent = launchIntent();
        intent.putExtra("launchTo", "management");
        return new Intent[]{intent};
    }

    /**
     * The app's launcher activity, started as a new task. An int "launchTo" holds its detail-screen
     * flags; a screen's name ("main", "widgets", "management") is handed on to the main activity.
     */
    public static Intent launchIntent() {
        Intent intent = WidgetEnv.application.getPackageManager()
                .getLaunchIntentForPackage(WidgetEnv.application.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(WidgetEnv.application.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("source", "AppWidget");
        return intent;
    }
}
