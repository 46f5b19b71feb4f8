/*
 * Gson type token for _JsonEarthquakeList, used when reading the cached earthquake file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

class EarthquakeListToken extends TypeToken<_JsonEarthquakeList> {
}
