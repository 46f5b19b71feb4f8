/*
 * Gson type token for _JsonHourly, given to JsonFileReader when checking a downloaded hourly file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

class HourlyTypeToken extends TypeToken<_JsonHourly> {
}
