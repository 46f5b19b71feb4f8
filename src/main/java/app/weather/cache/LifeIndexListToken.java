/*
 * Gson type token for ArrayList<_JsonIndicesBean>; the subclass keeps the element type past
 * erasure when cached life-index files are read.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.util.ArrayList;

@SuppressWarnings("SpellCheckingInspection") // 返回数据命名不规范
class LifeIndexListToken extends TypeToken<ArrayList<_JsonIndicesBean>> {
}
