/*
 * Gson type token that captures _JsonDaily as a runtime Type for deserialization.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

class DailyRawToken extends TypeToken<_JsonDaily> {
}
