/*
 * Adds to CityKeyLoader the WeatherBit download-and-swap routines and the freshness windows used
 * by WeatherBitDataSource and HourlyRefreshTask2. Both update methods follow one protocol under
 * the main file's lock: skip if fresh, download to a .new.json file and require a parsed non-empty
 * list without null entries. They then delete the .old.json backup, rename the current file to it
 * and rename the download into place. Daily files stay fresh for 7 hours, hourly files for 3.
 */
package app.weather.cache;

import android.text.TextUtils;

import app.data.WeatherDataConfig;
import app.weather.request.WeatherRequests;
import app.settings.LanguageProvider;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import app.model.WeatherRequest;
import storage.JsonFileReader;

import java.io.File;

public abstract class WeatherBitLoader<T> extends CityKeyLoader<T> {
    /**
     * Its getLanguage value goes with every WeatherBit request made here and in
     * WeatherBitDataSource.
     */
    public final LanguageProvider keyProvider;

    // Construct method
    protected WeatherBitLoader() {
        keyProvider = new LanguageProvider();
    }

    /**
     * Returns true if daily16.json ends up fresh, and passes isNC straight to the request
     * builders. Returns false when the download fails or the swap does not fully succeed, unless
     * debug mode throws.
     */
    public final boolean updateDaily(boolean isNC, WeatherRequest request) {
        File daily = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.json"); // 目标文件
        // Held across the freshness check and the whole swap, so a file another caller has just
        // refreshed is not downloaded again.
        fileHelper.lock(daily);
        try {
            // 判断是否需要更新
            if (daily.exists() && isDailyFresh(daily.lastModified())) {
                return true;
            }
            String oldPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.old.json";
            File old = new File(oldPath); // 旧备份文件
            String newPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.new.json";
            File _new = new File(newPath); // 下载的临时文件
            // 下载数据，这里下载的是原始数据
            long downloadStart = System.currentTimeMillis();
            // An empty or null weatherBitCityKey selects the coordinate-only request; otherwise
            // the city key is sent along with the coordinates.
            WeatherRequests.MultiCloseInputStream response = TextUtils.isEmpty(request.weatherBitCityKey) ?
                    WeatherRequests.fetchWeatherbitDailyNc(isNC, request.latitude, request.longitude, keyProvider.getLanguage()) :
                    WeatherRequests.fetchWeatherbitDaily(isNC, request.weatherBitCityKey, request.latitude, request.longitude, keyProvider.getLanguage());
            if (downloader.write(response, _new)) {
                // Logs the time since downloadStart, only for downloads that were written.
                WeatherDataConfig.logProxyUpdateWait("wBit.Daily", downloadStart);
                // 校验数据
                JsonFileReader<_JsonDaily> r = new JsonFileReader<>(new DailyRefreshTypeToken());
                _JsonDaily d = r.read(_new);
                boolean isFilesValid = d != null && d.data != null && !d.data.isEmpty() && !d.data.contains(null);
                boolean isBakFilesValid = true;
                if (isFilesValid) {
                    // 备份数据源并替换新的数据源
                    if (old.exists()) {
                        // A failed delete marks the swap as failed, but the renames are still
                        // tried.
                        isBakFilesValid = old.delete();
                    }
                    if (daily.exists()) {
                        isBakFilesValid &= daily.renameTo(old);
                    }
                    // Even if this rename succeeds, a failed backup step makes the method return
                    // false.
                    boolean isRenameFilesValid = _new.renameTo(daily);
                    if (isBakFilesValid && isRenameFilesValid) {
                        WeatherDataConfig.logProxyUpdate("wBit.Daily", true);
                        return true;
                    }
                }
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + daily.getAbsolutePath());
                }
            }
        } finally {
            fileHelper.unlock(daily);
        }
        // Reached when the write failed, or when validation or the swap failed outside debug mode.
        return false;
    }

    /**
     * Hourly counterpart of updateDaily over hourly120.json, with a three-hour freshness window.
     */
    public final boolean updateHourly(boolean isNC, WeatherRequest request) {
        File hourly = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.json"); // 目标文件
        fileHelper.lock(hourly);
        try {
            // 判断是否需要更新
            if (hourly.exists() && isHourlyFresh(hourly.lastModified())) {
                return true;
            }
            String oldPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.old.json";
            File old = new File(oldPath); // 旧备份文件
            String newPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.new.json";
            File _new = new File(newPath); // 下载的临时文件
            // 下载数据，这里下载的是原始数据
            long downloadStart = System.currentTimeMillis();
            WeatherRequests.MultiCloseInputStream response = TextUtils.isEmpty(request.weatherBitCityKey) ?
                    WeatherRequests.fetchWeatherbitHourlyNc(isNC, request.latitude, request.longitude, keyProvider.getLanguage()) :
                    WeatherRequests.fetchWeatherbitHourly(isNC, request.weatherBitCityKey, request.latitude, request.longitude, keyProvider.getLanguage());
            if (downloader.write(response, _new)) {
                WeatherDataConfig.logProxyUpdateWait("wBit.Hourly", downloadStart);
                // 校验数据
                JsonFileReader<_JsonHourly> r = new JsonFileReader<>(new WeatherBitHourlyTypeToken());
                _JsonHourly d = r.read(_new);
                boolean isFilesValid = d != null && d.data != null && !d.data.isEmpty() && !d.data.contains(null);
                boolean isBakFilesValid = true;
                if (isFilesValid) {
                    // 备份数据源并替换新的数据源
                    if (old.exists()) {
                        isBakFilesValid = old.delete();
                    }
                    if (hourly.exists()) {
                        isBakFilesValid &= hourly.renameTo(old);
                    }
                    boolean isRenameFilesValid = _new.renameTo(hourly);
                    if (isBakFilesValid && isRenameFilesValid) {
                        WeatherDataConfig.logProxyUpdate("wBit.Hourly", true);
                        return true;
                    }
                }
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + hourly.getAbsolutePath());
                }
            }
        } finally {
            fileHelper.unlock(hourly);
        }
        return false;
    }

    /**
     * True only while now is strictly after lastModified and less than 7 hours past it. A file
     * written at 10:00 is fresh until just before 17:00, and a future timestamp, or 0 for a
     * missing file, is never fresh.
     */
    public final boolean isDailyFresh(long lastModified) {
        long now = System.currentTimeMillis();
        return now > lastModified && now < lastModified + 7 * 3600 * 1000L;
    }

    public final boolean isHourlyFresh(long lastModified) {
        long now = System.currentTimeMillis();
        // Same rule with a 3-hour window: a file written at 10:00 is fresh until just before
        // 13:00.
        return now > lastModified && now < lastModified + 3 * 3600 * 1000L;
    }
}
