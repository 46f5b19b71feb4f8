/*
 * Type token that fetchDaily uses to parse the downloaded daily10.new.json into
 * _Json10DayWeatherBean for validation before rotation.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

/**
 * ============================================================
 * daily10.json 的 Gson 类型令牌（校验下载结果时使用）
 * ============================================================
 */
class DailyParseToken extends TypeToken<_Json10DayWeatherBean> {
    public DailyParseToken() {
    }
}
