package weather.core.base.app;

import java.util.concurrent.Executor;

import app.data.WeatherDataConfig;

/**
 * The app's shared executors under the name the tool screens use.
 */
public final class AppExecutors {
    /**
     * This is the same executor object as WeatherDataConfig.executor, read once when the class
     * loads.
     */
    public static final Executor backgroundExecutor = WeatherDataConfig.executor;

    private AppExecutors() {
    }
}
