/*
 * Gson type token that captures _JsonHourly as a runtime Type for deserialization.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

class HourlyRawToken extends TypeToken<_JsonHourly> {
}
