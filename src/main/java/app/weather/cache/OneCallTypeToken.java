/*
 * Gson type token for _JsonOneCall, given to JsonFileReader when checking a downloaded one-call
 * file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

class OneCallTypeToken extends TypeToken<_JsonOneCall> {
}
