/*
 * Type token that fetchHourly uses to parse the downloaded hourly72.new.json as an ArrayList of
 * _JsonHourWeatherBean for validation.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.util.ArrayList;

/**
 * ============================================================
 * hourly72.json 的 Gson 类型令牌（校验下载结果时使用）
 * ============================================================
 */
class HourlyReadToken extends TypeToken<ArrayList<_JsonHourWeatherBean>> {
    public HourlyReadToken() {
    }
}
