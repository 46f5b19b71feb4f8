/*
 * Type token that loadDaily uses to parse daily10.json and daily10.old.json into
 * _Json10DayWeatherBean for the mapper.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

/**
 * ============================================================
 * daily10.json 的 Gson 类型令牌（读取缓存时使用）
 * ============================================================
 */
class DailyReadToken extends TypeToken<_Json10DayWeatherBean> {
    public DailyReadToken() {
    }
}
