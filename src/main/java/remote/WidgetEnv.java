package remote;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared state of the widget module, set by the Application's onCreate.
 */
public final class WidgetEnv {
    public static String appName;
    public static Application application;
    public static boolean debug;
    /**
     * The Application's launch intents (widget.intent.AppWidgetIntents), also the city cycler.
     */
    public static Object intentFactory;
    public static Runnable setup;
    public static boolean initialized = false;
    /**
     * One thread, so queued tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The setup is queued, not run here. verifyState can run it earlier on its own thread.
     */
    public static void init(Runnable widgetSetup) {
        setup = widgetSetup;
        runTask(new Runnable() {
            @Override
            public void run() {
                initIfNeeded();
            }
        });
    }

    /**
     * Runs the setup once, on the calling thread, if it has not run yet.
     */
    public static synchronized void initIfNeeded() {
        if (!initialized && setup != null) {
            // The flag is set before running, so a call from inside setup, or a setup that throws,
            // does not run it again.
            initialized = true;
            setup.run();
        }
    }

    public static void verifyState() {
        // application must be set before any widget work. The setup alone does not set it.
        if (application == null) {
            throw new IllegalStateException("WidgetEnv used before the Application set it up");
        }
        initIfNeeded();
    }

    public static void runTask(Runnable task) {
        executor.execute(task);
    }
}
