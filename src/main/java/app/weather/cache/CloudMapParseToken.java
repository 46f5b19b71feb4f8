/*
 * Type token that fetchCloudMap uses to parse the downloaded cloud_map.new.json into
 * _JsonCloudMapBean, so its satellite images can be checked before rotation.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;

/**
 * ============================================================
 * cloud_map.json 的 Gson 类型令牌（校验下载结果时使用）
 * ============================================================
 */
class CloudMapParseToken extends TypeToken<_JsonCloudMapBean> {
    public CloudMapParseToken() {
    }
}
