/*
 * Hands the widget module the shared WidgetEnv executor and a Tracker that writes errors and
 * events to logcat under the tag AppWidget.
 */
package app.shared.core;

import android.util.Log;

import java.util.concurrent.Executor;

import remote.WidgetEnv;

/**
 * Executor and event log of the widget module.
 */
public final class AppServices {
    public static final Tracker tracker = new Tracker();

    public static Tracker getTracker() {
        return tracker;
    }

    public static Executor getExecutor() {
        return WidgetEnv.executor;
    }

    public static final class Tracker {
        public void reportException(Throwable e) {
            Log.w("AppWidget", e);
        }

        public void logEvent(String event) {
            Log.i("AppWidget", event);
        }

        /**
         * Joins the parts with colons, so ("widget", "tap", "city") logs "widget:tap:city"; a null
         * part prints as "null".
         */
        public void trackEvent(String category, String action, String label) {
            Log.i("AppWidget", category + ":" + action + ":" + label);
        }
    }
}
