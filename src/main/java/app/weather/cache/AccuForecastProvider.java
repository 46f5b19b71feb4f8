/*
 * Caches AccuWeather 72-hour hourly and 10-day daily forecasts as JSON files in the city's
 * AccuWeather cache directory, and returns them together as a Pair2 with the hourly list first and
 * the daily list second. fetch downloads both lists: the hourly one runs on
 * WeatherDataConfig.executor through HourlyRefreshTask, while the daily one runs on the calling
 * thread. It then reads both back from disk; readCache does the same reads without downloading.
 * Each download goes to a .new file and is validated, then rotated so the previous file becomes
 * the .old backup that the load methods fall back to. Every fetch and load method holds
 * fileHelper's lock on the current file name for its whole body.
 */
package app.weather.cache;

import android.text.TextUtils;

import accu.mapper.AccuWeatherMapper;
import app.data.WeatherDataConfig;
import sync.Pair2;
import storage.JsonFileReader;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import app.weather.request.WeatherRequests;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * ============================================================
 * AccuWeather 预报缓存加载器
 *
 * 功能：
 *   1. 并行获取逐小时 (72h) 和每日 (10d) 预报数据
 *   2. 文件缓存读写，更新时保留 .old 备份，读取失败时回退到备份
 *   3. 数据不新鲜时，可降级至备用数据源
 * ============================================================
 */
public final class AccuForecastProvider extends LocationKeyLoader<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {

    // ------------------------------------------------------------
    // 降级开关
    // ------------------------------------------------------------
    public boolean fallbackEnabled = true;

    // ------------------------------------------------------------
    // isValid — 判断缓存是否仍有效
    // ------------------------------------------------------------

    @Override
    public boolean isValid(WeatherRequest param, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> data) {
        // Delegates to isCacheFresh, so the base class's validity check and fetch's fallback
        // decision both use one rule.
        return isCacheFresh(param, data);
    }

    // ------------------------------------------------------------
    // readCache — 从本地文件读取数据，并用执行器异步预加载
    // ------------------------------------------------------------

    @Override
    public Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCache(WeatherRequest param) {
        // 异步加载逐小时预报
        Future<ArrayList<HourlyForecast>> hourlyFuture = WeatherDataConfig.executor.submit(
                new HourlyLoadTask(this, param)
        );

        // 同步加载每日预报
        ArrayList<DailyWeather> daily = loadDaily(param);

        // 等待逐小时数据完成
        ArrayList<HourlyForecast> hourly = null;
        // The hourly file is read on the executor while loadDaily reads the daily file on this
        // thread, so get() only waits for whatever is left. On interrupt, hourly stays null, and
        // isCacheFresh treats the resulting pair as stale. A failure thrown inside loadHourly
        // comes out as IllegalStateException carrying the original cause.
        try {
            hourly = hourlyFuture.get();
        } catch (InterruptedException e) {
            // 允许中断
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }

        return new Pair2<>(hourly, daily);
    }

    // ------------------------------------------------------------
    // fetch — 从远程服务器拉取并写入缓存，失败时降级至备用数据
    // ------------------------------------------------------------

    @Override
    public Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fetch(WeatherRequest param) {
        // 并行拉取逐小时数据
        Future<ArrayList<HourlyForecast>> hourlyFuture = WeatherDataConfig.executor.submit(
                new HourlyRefreshTask(this, param)
        );

        // 逐日数据更新
        if (!supportsOffline(param)) {
            // The daily download tries the direct connection first and the proxy only if that
            // returns false. The failed update is logged only after both attempts fail. When
            // supportsOffline is true nothing is downloaded, and the files already on disk are
            // used.
            if (!fetchDaily(false, param)) {
                if (!fetchDaily(true, param)) {
                    WeatherDataConfig.logProxyUpdate("Accu.Daily", false);
                }
            }
        }

        // 从缓存读取数据
        ArrayList<DailyWeather> daily = loadDaily(param);

        ArrayList<HourlyForecast> hourly = null;
        try {
            // Waits for HourlyRefreshTask, which downloads and then loads the hourly file. As in
            // readCache, an interrupt leaves hourly null and an execution failure becomes
            // IllegalStateException.
            hourly = hourlyFuture.get();
        } catch (InterruptedException e) {
            // 允许中断
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }

        // 缓存有效性判断 → 不新鲜时触发降级
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = new Pair2<>(hourly, daily);
        // When fallbackEnabled is true and the loaded pair fails isCacheFresh (including when
        // either list is null or empty), FallbackWeatherProvider is asked for data. Its result
        // replaces the AccuWeather pair only when it is non-null; otherwise the stale pair is
        // returned.
        if (fallbackEnabled) {
            if (!isCacheFresh(param, result)) {
                // 尝试从备用服务获取数据
                Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fallback = new FallbackWeatherProvider(0).fetch(param);
                if (fallback != null) {
                    result = fallback;
                }
            }
        }
        return result;
    }

    // ------------------------------------------------------------
    // fetchDaily — 下载 10 日逐日预报的 JSON 数据
    // ------------------------------------------------------------

    /**
     * 访问AccuWeather获取10天每日预报
     */
    public boolean fetchDaily(boolean useProxy, WeatherRequest param) {
        // Returns true when daily10.json is already current or a validated copy was rotated in.
        // Returns false when the download failed, or the copy failed validation or could not be
        // moved. The lock is on daily10.json only, and finally releases it on every exit,
        // including the early return and a debug-mode throw.
        File currentFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/daily10.json");

        fileHelper.lock(currentFile);
        try {
            // 检查当前文件是否有效（6小时内）
            if (currentFile.exists()) {
                long modifiedTime = currentFile.lastModified();
                long now = System.currentTimeMillis();
                // Current means the modification time is strictly in the past and less than 6
                // hours old. For example, if the file was modified at 09:00, a call at 14:59 skips
                // the download and a call at 15:00 downloads. A modification time in the future
                // fails the first test and also forces a download.
                if (now > modifiedTime && now < modifiedTime + 6 * 60 * 60 * 1000L) {
                    return true;
                }
            }

            // 创建备份和临时文件
            File backupFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/daily10.old.json");
            File tempFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/daily10.new.json");

            long startTime = System.currentTimeMillis();
            // startTime is taken before the request, so the duration given to logProxyUpdateWait
            // covers both the request and the write to the temp file.
            WeatherRequests.MultiCloseInputStream inputStream = WeatherRequests.fetchAccuWeatherDaily(
                    param.accuCityKey,
                    cityKeyProvider.getLanguage(),
                    useProxy);

            // 下载到临时文件
            boolean downloaded = downloader.write(inputStream, tempFile);
            if (downloaded) {
                WeatherDataConfig.logProxyUpdateWait("Accu.Daily", startTime);

                // 校验
                DailyParseToken parseType = new DailyParseToken();
                _Json10DayWeatherBean result = new JsonFileReader<>(parseType).read(tempFile);
                // The download is accepted only when it parses, has a non-empty DailyForecasts
                // list with no null entries, and the first entry has a non-empty Date. Anything
                // else leaves daily10.json and its backup untouched.
                if (result != null && result.DailyForecasts != null && !result.DailyForecasts.isEmpty()
                        && !result.DailyForecasts.contains(null)
                        && !TextUtils.isEmpty(result.DailyForecasts.get(0).Date)) {

                    // 轮换备份：当前文件 → .old，临时文件 → 当前文件
                    boolean backupOk = !backupFile.exists() || backupFile.delete();
                    // The order matters: the old backup is deleted first so the current file can
                    // take its name, and only then does the .new file take the current name. All
                    // three steps are attempted, and true is returned only if every one of them
                    // succeeded.
                    boolean currentOk = !currentFile.exists() || currentFile.renameTo(backupFile);
                    boolean moveOk = tempFile.renameTo(currentFile);

                    if (backupOk && currentOk && moveOk) {
                        WeatherDataConfig.logProxyUpdate("Accu.Daily", true);
                        return true;
                    }
                }

                // Reached when validation or rotation failed, but not when the download itself
                // failed. In debugMode it throws IllegalStateException naming the city and cache
                // path instead of returning false.
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + param.cityName + ", " + currentFile.getAbsolutePath());
                }
            }
        } finally {
            fileHelper.unlock(currentFile);
        }

        return false;
    }

    // ------------------------------------------------------------
    // fetchHourly — 下载逐小时预报的 JSON 数据
    // ------------------------------------------------------------

    /**
     * 访问AccuWeather获取每小时72小时预报
     */
    public boolean fetchHourly(boolean useProxy, WeatherRequest param) {
        // Uses the same download, validation and rotation scheme as fetchDaily, but for
        // hourly72.json. Returns true when the file is current or a validated copy was rotated in.
        File currentFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/hourly72.json");

        fileHelper.lock(currentFile);
        try {
            // 检查当前文件是否有效（2小时内）
            if (currentFile.exists()) {
                long modifiedTime = currentFile.lastModified();
                long now = System.currentTimeMillis();
                // Current means modified strictly before now and within the last 2 hours. For
                // example, if the file was modified at 09:00, a call at 10:30 skips the download
                // and a call at 11:00 downloads.
                if (now > modifiedTime && now < modifiedTime + 2 * 60 * 60 * 1000L) {
                    return true;
                }
            }

            // 创建备份和临时文件
            File backupFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/hourly72.old.json");
            File tempFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/hourly72.new.json");

            long startTime = System.currentTimeMillis();
            WeatherRequests.MultiCloseInputStream inputStream = WeatherRequests.fetchAccuWeatherHourly(
                    param.accuCityKey,
                    cityKeyProvider.getLanguage(),
                    useProxy);

            // 下载到临时文件
            boolean downloaded = downloader.write(inputStream, tempFile);
            if (downloaded) {
                WeatherDataConfig.logProxyUpdateWait("Accu.Hourly", startTime);

                // 校验
                HourlyReadToken parseType = new HourlyReadToken();
                ArrayList<_JsonHourWeatherBean> result = new JsonFileReader<>(parseType).read(tempFile);
                // Accepts only a non-empty list with no null entries whose first element has a
                // non-empty DateTime.
                if (result != null && !result.isEmpty() && !result.contains(null)
                        && !TextUtils.isEmpty(result.get(0).DateTime)) {

                    // 轮换备份：当前文件 → .old，临时文件 → 当前文件
                    boolean backupOk = !backupFile.exists() || backupFile.delete();
                    boolean currentOk = !currentFile.exists() || currentFile.renameTo(backupFile);
                    boolean moveOk = tempFile.renameTo(currentFile);

                    if (backupOk && currentOk && moveOk) {
                        WeatherDataConfig.logProxyUpdate("Accu.Hourly", true);
                        return true;
                    }
                }

                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + param.cityName + ", " + currentFile.getAbsolutePath());
                }
            }
        } finally {
            fileHelper.unlock(currentFile);
        }

        return false;
    }

    // ------------------------------------------------------------
    // isCacheFresh — 验证缓存数据是否新鲜
    // ------------------------------------------------------------

    /**
     * 判断缓存是否有效
     * <p>
     * 有效性规则：
     * <ul>
     *   <li>逐小时预报：最后一条的时间戳之后 2 小时内</li>
     *   <li>逐日预报：最后一条的时间戳之后 6 小时内</li>
     * </ul>
     * </p>
     */
    public boolean isCacheFresh(WeatherRequest param, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> data) {
        // 空值或空数组直接判定为过期
        if (data == null || data.first == null || data.second == null || data.first.isEmpty() || data.second.isEmpty()) {
            return false;
        }

        // Only the last element of each list is examined; earlier entries do not affect the
        // result.
        HourlyForecast lastHour = data.first.get(data.first.size() - 1);
        DailyWeather lastDay = data.second.get(data.second.size() - 1);

        // 验证最新小时预报是否在有效时间窗口内
        long hourTime = lastHour.timestamp;
        TimeZone timeZone = param.timeZone;
        long now = System.currentTimeMillis();

        // Fresh requires now to be strictly after the last hourly timestamp and less than 2 hours
        // past it, then the same for the last daily timestamp with a 6-hour limit. For example,
        // last hour 12:00 and last day 08:00 give true at 13:00. The same data gives false at
        // 14:30 (hourly window over) and false at exactly 12:00 (not strictly after).
        if (now > hourTime && now < hourTime + 2 * 60 * 60 * 1000L) {
            // 验证逐日预报
            long dayTime = lastDay.timestamp;
            now = System.currentTimeMillis();
            return now > dayTime && now < dayTime + 6 * 60 * 60 * 1000L;
        }

        return false;
    }

    // ------------------------------------------------------------
    // loadDaily — 从本地文件加载逐日预报数据
    // ------------------------------------------------------------

    /**
     * 加载逐日 JSON 文件并执行 AccuWeatherMapper 的解析
     * <p>
     * 读取顺序：daily10.json → daily10.old.json（主备冗余策略）
     * </p>
     */
    public ArrayList<DailyWeather> loadDaily(WeatherRequest param) {
        // Maps daily10.json first, and maps daily10.old.json only if that yields null or an empty
        // list; each mapping is given its own file's lastModified. The backup's result is returned
        // as it is, even when it is also null or empty. Both reads run under fileHelper's lock on
        // daily10.json, which fetchDaily also takes around its rotation.
        File file = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/daily10.json");
        File oldFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/daily10.old.json");

        fileHelper.lock(file);
        try {
            DailyReadToken type1 = new DailyReadToken();
            JsonFileReader<_Json10DayWeatherBean> reader1 = new JsonFileReader<>(type1);

            // 优先读取当前文件
            ArrayList<DailyWeather> result = AccuWeatherMapper.parseDailyForecasts(
                    reader1.read(file),
                    param.cityId,
                    file.lastModified()
            );
            if (result != null && !result.isEmpty()) {
                return result;
            }

            // 备用读取备份文件
            return AccuWeatherMapper.parseDailyForecasts(
                    reader1.read(oldFile),
                    param.cityId,
                    oldFile.lastModified()
            );
        } finally {
            fileHelper.unlock(file);
        }
    }

    // ------------------------------------------------------------
    // loadHourly — 从本地文件加载逐小时预报数据
    // ------------------------------------------------------------

    /**
     * 加载逐小时 JSON 文件并执行 AccuWeatherMapper 的解析
     * <p>
     * 读取顺序：hourly72.json → hourly72.old.json（主备冗余策略）
     * </p>
     */
    public ArrayList<HourlyForecast> loadHourly(WeatherRequest param) {
        // Uses the same primary-then-backup order as loadDaily, applied to hourly72.json, with the
        // request's timeZone also passed to the mapper.
        File file = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/hourly72.json");
        File oldFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/hourly72.old.json");

        fileHelper.lock(file);
        try {
            HourlyParseToken type = new HourlyParseToken();
            JsonFileReader<ArrayList<_JsonHourWeatherBean>> reader = new JsonFileReader<>(type);

            // 优先读取当前文件
            ArrayList<HourlyForecast> result = AccuWeatherMapper.parseHourlyForecasts(
                    reader.read(file),
                    param.cityId,
                    file.lastModified(),
                    param.timeZone
            );
            if (result != null && !result.isEmpty()) {
                return result;
            }

            // 备用读取备份文件
            return AccuWeatherMapper.parseHourlyForecasts(
                    reader.read(oldFile),
                    param.cityId,
                    oldFile.lastModified(),
                    param.timeZone
            );
        } finally {
            fileHelper.unlock(file);
        }
    }

} // end of AccuForecastProvider
