package weathercore.app.base.common;

import android.util.Log;

/**
 * Logs errors that a screen recovers from.
 */
public final class ErrorLogs {
    public static final ErrorLogs INSTANCE = new ErrorLogs();

    public void log(Throwable t) {
        // Logged at error level with the stack trace, under the tag "ErrorLogs".
        Log.e("ErrorLogs", "recovered", t);
    }
}
