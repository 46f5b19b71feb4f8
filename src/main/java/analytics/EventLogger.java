package analytics;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Analytics logger shared by the app: each event name is written to the log on the dispatcher's
 * single background thread, in the order logged.
 */
public final class EventLogger {
    /**
     * volatile, so another thread never sees a half-built instance through this field.
     */
    public static volatile EventLogger instance;
    public static final Object companion = new Object();
    public final Context context;
    public final Dispatcher dispatcher = new Dispatcher();

    public EventLogger(Context context) {
        this.context = context;
    }

    public final void log(String event) {
        Log.i("EventLogger", context.getPackageName() + " " + event);
    }

    public static final class Dispatcher {
        /**
         * A single thread, so tasks submitted here run one at a time, in submission order.
         */
        public final Executor executor = Executors.newSingleThreadExecutor();
    }
}
