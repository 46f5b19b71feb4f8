package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

/**
 * Gson type token for reading the daily JSON file into _JsonDaily.
 */
class DailyTypeToken extends TypeToken<_JsonDaily> {

}
