/*
 * Callable that passes its stored provider and request to the static
 * OpenWeatherProvider.loadHourly and returns that result unchanged.
 */
package app.weather.cache;

import app.model.WeatherRequest;

import java.util.concurrent.Callable;

public final class CityLoadCallable implements Callable {
    public final OpenWeatherProvider loader;
    public final WeatherRequest cityData;

    public CityLoadCallable(OpenWeatherProvider loader, WeatherRequest cityData) {
        this.loader = loader;
        this.cityData = cityData;
    }

    @Override
    public Object call() throws Exception {
        return OpenWeatherProvider.loadHourly(loader, cityData);
    }
}
