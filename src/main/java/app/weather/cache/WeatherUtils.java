/*
 * Provides two static helpers for the cache loaders: mergeSorted combines two observation lists
 * ordered by time, and cacheDirFor builds the per-city, per-source directory that every cache file
 * name in these loaders is appended to.
 */
package app.weather.cache;

import app.data.WeatherDataConfig;
import app.model.Observation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * ============================================================
 * 天气工具类
 *
 * 提供天气数据处理中通用的工具方法：
 *   - 数据列表的按时间排序与合并
 *   - 城市缓存目录路径的构造
 * ============================================================
 */
public final class WeatherUtils {

    /**
     * 合并并按时间戳排序（升序）
     *
     * @param list1 主列表（会被原地排序并作为返回基底）
     * @param list2 要合并的列表，其不与 list1 时段重叠的元素将被添加
     * @return 合并后的有序列表；若 list1 为空则直接返回 list2
     */
    public static <T extends Observation> ArrayList<T> mergeSorted(ArrayList<T> list1, ArrayList<T> list2) {
        // 第一步：对 list1 按时间戳升序排列
        if (list1 == null || list1.isEmpty()) return list2;
        Collections.sort(list1, new Comparator<T>() {
            @Override
            public int compare(T item1, T item2) {
                return Long.compare(item1.time, item2.time);
            }
        });

        // 第二步：将 list2 中时间不冲突的元素追加到 list1 尾部
        if (list2 != null && !list2.isEmpty()) {
            // Only list2 elements strictly outside list1's time span are added; anything inside
            // the span is dropped, even at a time list1 lacks. For example, list1 times 10,20,30
            // and list2 times 5,15,30,40 give 5,10,20,30,40.
            long start = list1.get(0).time;
            long end = list1.get(list1.size() - 1).time;
            for (T element : list2) {
                if (element.time < start || element.time > end) {
                    list1.add(element);
                }
            }
            // 再次排序以保证全局有序
            Collections.sort(list1, new Comparator<T>() {
                @Override
                public int compare(T item1, T item2) {
                    return Long.compare(item1.time, item2.time);
                }
            });
        }

        return list1;
    }

    /**
     * 根据城市ID与数据源名称构造缓存目录的绝对路径。
     *
     * @param cityId       城市唯一标识
     * @param providerName 数据源名称（如 "AccuWeather"、"WorldWeatherOnline"）
     * @return 缓存目录的绝对路径
     */
    public static String cacheDirFor(int cityId, String providerName) {
        // For example, cityId 7 with AccuWeather gives <cache
        // dir>/WeatherDataDownload/city-7/AccuWeather. The directory is only named here, not
        // created.
        String appCacheBase = WeatherDataConfig.application.getCacheDir().getAbsolutePath();
        String cityCacheDir = appCacheBase + "/WeatherDataDownload/city-" + cityId;
        return cityCacheDir + "/" + providerName;
    }
}
