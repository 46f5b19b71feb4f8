/*
 * Gson type token capturing the WeatherBit hourly JSON bean type for deserialisation.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

class WeatherBitHourlyTypeToken extends TypeToken<_JsonHourly> {
}
