package fenvaro.lib.weather.base.base_activity;

import app.data.CityData;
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

    public void onSearchCancelled(CityData city) {
        // Only a search for the city still being waited for closes the loading UI.
        if (!activity.isFinishing() && activity.selectedCity == city) {
            activity.dismissLoading();
        }
    }
}
