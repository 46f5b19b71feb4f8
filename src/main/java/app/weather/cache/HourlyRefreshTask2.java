/*
 * Refreshes one city's hourly WeatherBit cache and returns its parsed contents, and fetch runs it
 * on the executor. Under the hourly120.json lock it downloads directly through Api when the file
 * is missing or not fresh. It then validates the download and swaps it in, keeping the previous
 * file as hourly120.old.json. If no fresh file results, it tries updateHourly with isNC false and
 * then true, and finally reads whatever the cache holds.
 */
package app.weather.cache;

import app.data.WeatherDataConfig;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import storage.JsonFileReader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class HourlyRefreshTask2 implements Callable<ArrayList<HourlyForecast>> {
    public final WeatherBitDataSource dataSource;
    public final WeatherRequest request;

    public HourlyRefreshTask2(WeatherBitDataSource dataSource, WeatherRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public ArrayList<HourlyForecast> call() throws Exception {
        // True once a fresh file is in place; it decides whether the later attempts run.
        boolean isValid = false;
        File hourly = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.json"); // 目标文件
        dataSource.fileHelper.lock(hourly);
        try {
            // 判断是否需要更新
            if (!hourly.exists() || !dataSource.isHourlyFresh(hourly.lastModified())) {
                String oldPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.old.json";
                File old = new File(oldPath); // 旧备份文件
                String newPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.new.json";
                File _new = new File(newPath); // 下载的临时文件
                // 下载数据，这里下载的是原始数据
                InputStream is = Api.getWeatherBitHourly(request.latitude, request.longitude, dataSource.keyProvider.getLanguage());
                if (dataSource.downloader.write(is, _new)) {
                    // 校验数据
                    JsonFileReader<_JsonHourly> r = new JsonFileReader<>(new WeatherBitHourlyTypeToken());
                    _JsonHourly d = r.read(_new);
                    // Rejects a download that is unparsable, has no data list, has an empty list
                    // or holds any null entry, and leaves the current file untouched.
                    boolean isFilesValid = d != null && d.data != null && !d.data.isEmpty() && !d.data.contains(null);
                    boolean isBakFilesValid = true;
                    if (isFilesValid) {
                        // 备份数据源并替换新的数据源
                        if (old.exists()) {
                            isBakFilesValid = old.delete();
                        }
                        if (hourly.exists()) {
                            // The &= still runs the rename when the delete failed, so the swap
                            // goes ahead anyway; a failed step only keeps isValid false.
                            isBakFilesValid &= hourly.renameTo(old);
                        }
                        boolean isRenameFilesValid = _new.renameTo(hourly);
                        if (isBakFilesValid && isRenameFilesValid) {
                            isValid = true;
                            WeatherDataConfig.logDatasourceUpdate("wBit.Hourly", true);
                        }
                    }
                    // In debug mode a failed check throws, and fetch receives it as the cause of
                    // an ExecutionException; otherwise the failure is logged.
                    if (!isValid && WeatherDataConfig.debugMode) {
                        throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + hourly.getAbsolutePath());
                    }
                    if (!isValid) WeatherDataConfig.logDatasourceUpdate("wBit.Hourly", false);
                }
            } else {
                isValid = true;
            }
        } finally {
            // Released before updateHourly, which takes the same lock itself.
            dataSource.fileHelper.unlock(hourly);
        }
        if (!isValid) {
            // If the swap's bookkeeping failed but the final rename landed, this call finds a
            // fresh file and returns true at once.
            isValid = dataSource.updateHourly(false, request);
        }
        if (!isValid) {
            isValid = dataSource.updateHourly(true, request);
        }
        if (!isValid) {
            WeatherDataConfig.logProxyUpdate("wBit.Hourly", false);
        }
        return dataSource.loadHourlyCache(request);
    }
}
