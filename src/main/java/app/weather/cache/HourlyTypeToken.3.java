package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

/**
 * Gson type token for parsing hourly WeatherBit JSON in updateHourly.
 */
class HourlyTypeToken extends TypeToken<_JsonHourly> {
}
