package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;

/**
 * Gson type token for parsing daily JSON in fetch.
 */
class DailyRefreshTypeToken extends TypeToken<_JsonDaily> {
}
