/*
 * Wraps loadHourlyCache as a Callable so readCache can read the hourly cache on the shared
 * executor while its own thread reads the daily cache.
 */
package app.weather.cache;

import app.model.HourlyForecast;
import app.model.WeatherRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class HourlyCacheTask implements Callable<ArrayList<HourlyForecast>> {
    public final WeatherBitDataSource dataSource;
    public final WeatherRequest request;

    public HourlyCacheTask(WeatherBitDataSource dataSource, WeatherRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public ArrayList<HourlyForecast> call() throws Exception {
        return dataSource.loadHourlyCache(request);
    }
}
