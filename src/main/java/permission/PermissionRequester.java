package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for runtime permissions on behalf of an activity.
 */
public final class PermissionRequester {
    public static void request(int requestCode, Activity activity, String[] permissions) {
        // The outcome comes back in the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
