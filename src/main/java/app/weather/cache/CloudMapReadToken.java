/*
 * Type token that CloudMapProvider.readCache uses to parse cloud_map.json into _JsonCloudMapBean
 * before AccuWeatherMapper builds the CloudMap.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;

/**
 * ============================================================
 * cloud_map.json 的 Gson 类型令牌（读取缓存时使用）
 * ============================================================
 */
class CloudMapReadToken extends TypeToken<_JsonCloudMapBean> {
    public CloudMapReadToken() {
    }
}
