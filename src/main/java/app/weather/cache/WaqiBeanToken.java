/*
 * Gson type token for _JsonAirQualityBean_waqi, used to check a freshly downloaded air-quality
 * file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

class WaqiBeanToken extends TypeToken<_JsonAirQualityBean_waqi> {
}
