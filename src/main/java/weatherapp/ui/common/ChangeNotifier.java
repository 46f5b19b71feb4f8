package weatherapp.ui.common;

import android.app.Activity;
import android.content.Intent;

import app.pro.ViewInflater;

/**
 * Starts detail screens, ignoring a second start within 300 ms of the last one (a double tap).
 */
public final class ChangeNotifier {
    public static long lastLaunchTime;

    public static boolean isDebounced() {
        return ViewInflater.isRapidCall();
    }

    public static void launch(Activity activity, Intent intent) {
        long now = System.currentTimeMillis();
        if (now - lastLaunchTime < 300 && now - lastLaunchTime > 0) {
            return;
        }
        lastLaunchTime = now;
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent) {
        launch(activity, intent);
    }
}
