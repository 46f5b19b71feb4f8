package app.weather.cache;

import app.io.FileLockHelper;
import app.io.StreamFileWriter;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import sync.Pair2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ============================================================
 * 数据服务供应集
 * <p>
 * 持有一个按 providerType 选择的主数据提供器，以及固定的附加数据提供器。
 * </p>
 * ============================================================
 */
public final class ProviderHub {

    // 主数据提供器 -----------------------------------------------

    /**
     * 主数据提供器，由 providerType 决定
     */
    public final CityKeyLoader<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> primaryProvider;


    // 附加数据提供器 ---------------------------------------------

    public final WaqiAirQualityCache airQualityProvider;

    /**
     * Fixed extra providers are created regardless of providerType.
     */
    public final WorldWeatherProvider worldProvider;

    public final AccuLifeIndexCache dailyProvider;

    /**
     * 卫星云图缓存
     */
    public final CloudMapProvider cloudProvider;

    public final UsgsEarthquakeCache hourlyProvider;

    public final MultiSourceProvider extraProvider;

    // ==============================================================
    // 初始化方法
    // ==============================================================

    /**
     * 初始化所有缓存加载器
     * <p>
     * 根据 providerType 选择主数据提供器：
     * <pre>
     *   • 1 → AccuForecastProvider
     *   • 3 → WeatherBitDataSource
     *   • 4 → OpenWeatherProvider
     *   • 其他 → WorldWeatherOnlineCacheLoader
     * </pre>
     * </p>
     */
    public ProviderHub(int providerType) {
        // 根据 providerType 选择主数据提供器
        switch (providerType) {
            // Any providerType other than 1, 3 or 4, including 0 and negatives, falls to the
            // default loader.
            case 4:
                primaryProvider = new OpenWeatherProvider();
                break;
            case 3:
                primaryProvider = new WeatherBitDataSource();
                break;

            case 1:
                primaryProvider = new AccuForecastProvider();
                break;
            default:
                primaryProvider = new WorldWeatherOnlineCacheLoader();
                break;
        }

        // 初始化所有扩展加载器
        airQualityProvider = new WaqiAirQualityCache();
        worldProvider = new WorldWeatherProvider();
        dailyProvider = new AccuLifeIndexCache();
        cloudProvider = new CloudMapProvider();
        hourlyProvider = new UsgsEarthquakeCache();
        extraProvider = new MultiSourceProvider();
    }


    // ==============================================================
    // 抽象基类 — 统一文件锁与下载器管理
    // ==============================================================

    /**
     * 泛型天气数据提供器基类
     * <p>
     * 封装通用的文件锁（FileLockHelper）与下载器（StreamFileWriter），
     * 为子类提供统一的：
     * <ul>
     *   <li>缓存有效性判断 {@link #isValid(WeatherRequest, Object)}</li>
     *   <li>本地缓存读取 {@link #readCache(WeatherRequest)}</li>
     *   <li>远程数据拉取 {@link #fetch(WeatherRequest)}</li>
     *   <li>请求参数追加 {@link #addParams}</li>
     * </ul>
     * </p>
     *
     * @param <T> 天气数据类型
     */
    public static abstract class ProviderBase<T> {

        /**
         * 文件锁辅助类
         */
        public final FileLockHelper fileHelper = new FileLockHelper();

        /**
         * 文件下载器/写入器
         */
        public final StreamFileWriter downloader = new StreamFileWriter();

        /**
         * 判断缓存是否仍然有效
         *
         * @param request 天气请求参数
         * @param data    待校验的缓存数据
         * @return true 表示缓存有效
         */
        public abstract boolean isValid(WeatherRequest request, T data);

        /**
         * 返回 true 时跳过网络更新，只读取本地缓存；默认返回 false
         *
         * @param request 天气请求参数
         */
        public boolean supportsOffline(WeatherRequest request) {
            // Subclasses override this to skip all network attempts in fetch.
            return false;
        }

        /**
         * 从本地缓存文件读取数据
         *
         * @param request 天气请求参数
         */
        public abstract T readCache(WeatherRequest request);

        /**
         * 从远程服务器拉取最新数据
         *
         * @param request 天气请求参数
         */
        public abstract T fetch(WeatherRequest request);

        /**
         * 为请求追加额外的查询参数，默认不追加
         *
         * @param request 天气请求参数
         * @param params  参数集合
         */
        public void addParams(WeatherRequest request, HashMap<String, String> params) {
        }
    }

} // end of ProviderHub
