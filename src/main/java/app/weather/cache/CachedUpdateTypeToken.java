/*
 * Gson TypeToken for _ApiResult_WeatherUpdate, used by readCache when reading AllInOne.json and
 * AllInOne.old.json.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

class CachedUpdateTypeToken extends TypeToken<_ApiResult_WeatherUpdate> {
}
