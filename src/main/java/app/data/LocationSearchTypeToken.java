/*
 * Gson type token for _ApiResult_LocationSearch, used to deserialize a JSON reply into that type.
 */
package app.data;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

class LocationSearchTypeToken extends TypeToken<_ApiResult_LocationSearch> {
    public LocationSearchTypeToken() {
    }
}
