/*
 * Type token that loadHourly uses to parse hourly72.json and its .old backup as an ArrayList of
 * _JsonHourWeatherBean for the mapper.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.util.ArrayList;

/**
 * ============================================================
 * hourly72.json 的 Gson 类型令牌（读取缓存时使用）
 * ============================================================
 */
class HourlyParseToken extends TypeToken<ArrayList<_JsonHourWeatherBean>> {
    public HourlyParseToken() {
    }
}
