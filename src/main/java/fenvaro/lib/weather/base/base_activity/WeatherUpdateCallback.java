package fenvaro.lib.weather.base.base_activity;

import app.data.CityRepository;

/**
 * Callback for CityRepository.startSearch. It keeps a strong reference to its activity.
 */
public final class WeatherUpdateCallback  implements CityRepository.SearchCallback {
    public final CitySearchActivityBase activity;

    public WeatherUpdateCallback(
            CitySearchActivityBase activity) {
        this.activity = activity;
    }
}
