/*
 * Loads a city's daily forecast list from the OpenWeather cache files alone, with no network step,
 * as a task for an executor.
 */
package app.weather.cache;

import java.util.concurrent.Callable;

import app.model.WeatherRequest;

public final class DailyLoadCallable implements Callable {
    public final OpenWeatherProvider provider;
    public final WeatherRequest request;

    public DailyLoadCallable(OpenWeatherProvider provider, WeatherRequest request) {
        this.provider = provider;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return OpenWeatherProvider.loadDaily(provider, request);
    }
}
