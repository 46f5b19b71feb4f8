/*
 * Type token that WorldWeatherProvider.readCache uses to parse AllInOne.json into
 * _ApiResult_WeatherUpdate before alerts are extracted.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

/**
 * ============================================================
 * WorldWeatherOnline/AllInOne.json 的 Gson 类型令牌
 * ============================================================
 */
class WorldUpdateTypeToken extends TypeToken<_ApiResult_WeatherUpdate> {
    public WorldUpdateTypeToken() {
    }
}
