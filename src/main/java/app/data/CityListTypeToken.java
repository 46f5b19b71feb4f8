/*
 * Gson type token for ArrayList<_JsonCityBean>, keeping the element type for deserializing JSON
 * arrays.
 */
package app.data;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<_JsonCityBean>> {
    public CityListTypeToken() {
    }
}
