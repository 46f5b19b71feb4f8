/*
 * Fixes supportsOffline so CityKeyLoader.addParams looks up a city key only when the request
 * carries no accuCityKey.
 */
package app.weather.cache;

import android.text.TextUtils;

import app.settings.LanguageProvider;

import app.model.WeatherRequest;

public abstract class LocationKeyLoader<T> extends CityKeyLoader<T> {

    public final LanguageProvider cityKeyProvider = new LanguageProvider();

    @Override
    public final boolean supportsOffline(WeatherRequest params) {
        return params == null || TextUtils.isEmpty(params.accuCityKey);
    }
}
