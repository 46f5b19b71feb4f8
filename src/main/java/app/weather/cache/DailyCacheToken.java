/*
 * Gson type token that lets daily cache files parse as _JsonDaily.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;

class DailyCacheToken extends TypeToken<_JsonDaily> {
}
