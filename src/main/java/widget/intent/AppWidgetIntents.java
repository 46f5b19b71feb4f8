package widget.intent;

import android.content.Intent;

import androidx.appcompat.app.r_2;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * Builds the launch intents for the app widget. Each one carries a "launchTo" extra naming the
 * screen to open.
 */
public final class AppWidgetIntents extends WeatherAppBase.WidgetCycler {
    public final Intent[] mainIntents(int action) {
        r_2 intent = new r_2("AppWidget", 0);
        // Only the main-screen intent receives the caller's action; the other two use the default
        // from the constructor.
        intent.c(action);
        ((Intent) intent.b).putExtra("launchTo", "main");
        // Each method returns a one-element array holding the intent built here.
        return new Intent[]{(Intent) intent.b};
    }

    public final Intent[] widgetsIntents() {
        r_2 intent = new r_2("AppWidget", 0);
        ((Intent) intent.b).putExtra("launchTo", "widgets");
        return new Intent[]{(Intent) intent.b};
    }

    public final Intent[] managementIntents() {
        r_2 intent = new r_2("AppWidget", 0);
        ((Intent) intent.b).putExtra("launchTo", "management");
        return new Intent[]{(Intent) intent.b};
    }
}
