package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

/**
 * Gson type token for reading a one-call JSON file into _JsonOneCall.
 */
class OneCallTypeToken extends TypeToken<_JsonOneCall> {

}
