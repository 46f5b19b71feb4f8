/*
 * Wraps AccuForecastProvider.loadHourly as a Callable so readCache can read the hourly file on
 * WeatherDataConfig.executor while it loads the daily file itself. call() reads only the cache and
 * never downloads.
 */
package app.weather.cache;

import app.model.WeatherRequest;

import java.util.concurrent.Callable;

/**
 * ============================================================
 * Task: Load hourly data
 * ============================================================
 */
public final class HourlyLoadTask implements Callable {

    public final AccuForecastProvider provider;
    public final WeatherRequest request;

    public HourlyLoadTask(AccuForecastProvider provider, WeatherRequest request) {
        this.provider = provider;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        return provider.loadHourly(request);
    }
}
