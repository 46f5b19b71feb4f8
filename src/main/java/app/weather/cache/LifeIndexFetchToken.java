/*
 * Gson type token; subclassing keeps the ArrayList<_JsonIndicesBean> element type at runtime for
 * checking downloaded life-index files.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.util.ArrayList;

@SuppressWarnings("SpellCheckingInspection")
class LifeIndexFetchToken extends TypeToken<ArrayList<_JsonIndicesBean>> {
}
