/*
 * Reads a city's World Weather Online AllInOne.json cache and turns it into AlertData, which holds
 * the parsed weather alerts and the file's modification time. isValid gives the cached data a
 * 4-hour lifetime when it holds alerts and an 8-hour lifetime when it holds none, both counted
 * from fetchedAt.
 */
package app.weather.cache;

import accu.mapper.SearchResultConverter;
import app.alert.AlertData;
import storage.JsonFileReader;
import app.model.WeatherAlert;
import app.model.WeatherRequest;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import java.io.File;
import java.util.ArrayList;

/**
 * ============================================================
 * World Weather Online 缓存提供器 - 专注于预警数据
 * ============================================================
 */
public final class WorldWeatherProvider extends WorldWeatherOnlineLoader<AlertData> {

    // ------------------------------------------------------------------
    // 缓存有效性验证逻辑
    // ------------------------------------------------------------------

    /**
     * 判断缓存是否有效
     * <p>
     * 验证规则：
     * <ul>
     *   <li>有预警：有效期为4小时</li>
     *   <li>无预警：有效期为8小时</li>
     * </ul>
     * </p>
     *
     * @param request 请求信息（当前未使用）
     * @param data    待验证的缓存数据
     * @return true=有效，false=无效
     */
    @Override
    public boolean isValid(WeatherRequest request, AlertData data) {
        // 提取预警列表
        ArrayList<WeatherAlert> alerts = (data == null ? null : data.alerts);

        // 获取数据时间戳
        long timestamp = (data == null ? 0 : data.fetchedAt);
        // Null data gives timestamp 0, which fails both windows for any current clock. With
        // alerts, the data is valid only when now is strictly after fetchedAt and less than 4
        // hours later; with a null or empty list the limit is 8 hours. For example, data fetched
        // at 06:00 is valid until just before 10:00 with alerts, or just before 14:00 without.
        final long now = System.currentTimeMillis();

        // 分支1：有预警
        if (alerts != null && !alerts.isEmpty()) {
            return now > timestamp && now < timestamp + 4 * 60 * 60 * 1000L;
        }
        // 分支2：无预警
        else {
            return now > timestamp && now < timestamp + 8 * 60 * 60 * 1000L;
        }
    }

    /**
     * ==========================================================
     * 功能：从本地磁盘读取并解析 AllInOne.json 文件
     * ==========================================================
     */
    @Override
    public AlertData readCache(WeatherRequest request) {
        // 第一步：初始化文件句柄
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "WorldWeatherOnline") + "/AllInOne.json");

        // 第二步：获取文件锁
        fileHelper.lock(file);
        try {
            // 第三步：定义类型令牌并读取 JSON
            WorldUpdateTypeToken typeToken = new WorldUpdateTypeToken();
            // The file's lastModified is passed both to parseAlerts and to the AlertData
            // constructor, so the result carries the file's time rather than the time of this
            // read.
            _ApiResult_WeatherUpdate result = new JsonFileReader<>(typeToken).read(file);

            // 第四步：解析天气数据
            ArrayList<WeatherAlert> alerts = SearchResultConverter.parseAlerts(
                    result,
                    request.cityId,
                    file.lastModified(),
                    request.timeZone
            );

            // 第五步：封装返回结果
            return new AlertData(file.lastModified(), alerts);

        } finally {
            // 第六步：释放文件锁
            fileHelper.unlock(file);
        }
    }
}
