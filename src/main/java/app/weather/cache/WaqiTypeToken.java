/*
 * Gson type token for _JsonAirQualityBean_waqi, used by readCache when reading the cached
 * air-quality file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

@SuppressWarnings("SpellCheckingInspection") // 返回数据命名不规范
class WaqiTypeToken extends TypeToken<_JsonAirQualityBean_waqi> {
}
