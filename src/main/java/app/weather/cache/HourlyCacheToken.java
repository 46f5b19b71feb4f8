/*
 * Gson type token that lets hourly cache files parse as _JsonHourly.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

class HourlyCacheToken extends TypeToken<_JsonHourly> {
}
