/*
 * Wraps an intent that starts a foreground service; the flags replace the extras of a matching
 * earlier PendingIntent and allow fill-in.
 */
package compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ServicePendingIntents {
    public static PendingIntent getForegroundService(Context context, int requestCode, Intent intent) {
        return PendingIntent.getForegroundService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
