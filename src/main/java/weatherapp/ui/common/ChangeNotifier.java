package weatherapp.ui.common;

import android.app.Activity;
import android.content.Intent;

import app.pro.ViewInflater;

/**
 * Starts detail screens; isDebounced tells a repeated tap (within 300 ms, see
 * ViewInflater.isRapidCall) apart.
 */
public final class ChangeNotifier {
    public static boolean isDebounced() {
        return ViewInflater.isRapidCall();
    }

    /**
     * Launches without debouncing; check isDebounced first to drop a repeated tap.
     */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent) {
        launch(activity, intent);
    }
}
