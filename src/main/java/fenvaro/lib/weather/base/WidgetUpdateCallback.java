/*
 * Relays CityRepository add and change callbacks to widgets and to AppPrefs update listeners. When
 * bit 8 of the flags is set, the city's widgets are refreshed, with true for an added city and
 * false for a changed one. Every AppPrefs.UpdateListener is then told the city id, the flags and
 * the same added flag, whether or not bit 8 was set.
 */
package fenvaro.lib.weather.base;

import app.data.CityRepository;
import app.data.WeatherData;
import app.drawable.AppPrefs;

import widget.BaseWidget;

public final class WidgetUpdateCallback implements CityRepository.CityListener {
    @Override
    public final void onAdded(int updateTypeFlags, WeatherData addedCity) {
        // For example, flags 9 (8 | 1) refresh the widgets, while flags 4 skip the refresh but
        // still notify the listeners.
        if ((updateTypeFlags & 8) != 0)
            BaseWidget.refreshCity(addedCity.cityData.cityId, true);
        int cityId = addedCity.cityData.cityId;
        for (AppPrefs.UpdateListener listener : AppPrefs.updateListeners) {
            listener.onCityUpdated(cityId, updateTypeFlags, true);
        }
    }

    @Override
    public final void onChanged(int updateTypeFlags, WeatherData updatedCity) {
        if ((updateTypeFlags & 8) != 0)
            BaseWidget.refreshCity(updatedCity.cityData.cityId, false);
        int cityId = updatedCity.cityData.cityId;
        for (AppPrefs.UpdateListener listener : AppPrefs.updateListeners) {
            listener.onCityUpdated(cityId, updateTypeFlags, false);
        }
    }
}
