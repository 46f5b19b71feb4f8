/*
 * Supplies a city's WeatherBit hourly and daily forecasts as a pair of lists, backed by JSON files
 * in a per-city cache directory. readCache only reads the files. fetch first refreshes stale
 * files, hourly on the shared executor through HourlyRefreshTask2 and daily on the calling thread,
 * each trying a direct Api download before two updateDaily or updateHourly attempts. Reads fall
 * back to the .old.json backup, and when useFallback is set, a result that fails isValid may be
 * replaced by FallbackWeatherProvider.
 */
package app.weather.cache;

import accu.mapper.WeatherBitMapper;
import app.data.WeatherDataConfig;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import storage.JsonFileReader;
import sync.Pair2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class WeatherBitDataSource extends WeatherBitLoader<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {
    /**
     * When true, fetch asks FallbackWeatherProvider for data if the WeatherBit result
     * fails isValid.
     */
    public boolean useFallback = true;

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCache(WeatherRequest request) {
        // Hourly reading runs on the executor so the two cache files are read in parallel; each
        // read takes its own file's lock.
        Future<ArrayList<HourlyForecast>> hourlyFuture = WeatherDataConfig.executor.submit(new HourlyCacheTask(this, request));
        ArrayList<DailyWeather> dailies = loadDailyCache(request);
        ArrayList<HourlyForecast> hourlies = null;
        try {
            // An interrupted wait leaves hourlies null; a failure inside the task is rethrown with
            // its original cause.
            hourlies = hourlyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        return new Pair2<>(hourlies, dailies);
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fetch(WeatherRequest request) {
        // The hourly refresh starts first so it downloads while this thread handles the daily
        // file; the two use different locks.
        Future<ArrayList<HourlyForecast>> hourlyFuture = WeatherDataConfig.executor.submit(new HourlyRefreshTask2(this, request));
        boolean isValid = false;
        File daily = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.json"); // 目标文件
        fileHelper.lock(daily);
        try {
            // Downloads only when the file is missing, at least 7 hours old or timestamped in the
            // future; a fresh file counts as success with no network call.
            if (!daily.exists() || !isDailyFresh(daily.lastModified())) {
                String oldPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.old.json";
                File old = new File(oldPath); // 旧备份文件
                String newPath = WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.new.json";
                File _new = new File(newPath); // 下载的临时文件
                // 下载数据，这里下载的是原始数据
                InputStream is = Api.getWeatherBitDaily(request.latitude, request.longitude, keyProvider.getLanguage());
                if (downloader.write(is, _new)) {
                    // 校验数据
                    JsonFileReader<_JsonDaily> r = new JsonFileReader<>(new DailyRefreshTypeToken());
                    _JsonDaily d = r.read(_new);
                    // Same acceptance rule as the hourly path: the file must parse, with a
                    // non-empty data list holding no null entry.
                    boolean isFilesValid = d != null && d.data != null && !d.data.isEmpty() && !d.data.contains(null);
                    boolean isBakFilesValid = true;
                    if (isFilesValid) {
                        // 备份数据源并替换新的数据源
                        if (old.exists()) {
                            isBakFilesValid = old.delete();
                        }
                        if (daily.exists()) {
                            isBakFilesValid &= daily.renameTo(old);
                        }
                        // Order matters: the stale backup is removed, the current file becomes the
                        // backup, then the download takes its place, so loadDailyCache still has a
                        // previous copy to fall back on.
                        boolean isRenameFilesValid = _new.renameTo(daily);
                        if (isBakFilesValid && isRenameFilesValid) {
                            isValid = true;
                            WeatherDataConfig.logDatasourceUpdate("wBit.Daily", true);
                        }
                    }
                    // A debug-mode throw leaves through the finally, so the lock is still
                    // released.
                    if (!isValid && WeatherDataConfig.debugMode) {
                        throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + daily.getAbsolutePath());
                    }
                    if (!isValid) WeatherDataConfig.logDatasourceUpdate("wBit.Daily", false);
                }
            } else {
                isValid = true;
            }
        } finally {
            fileHelper.unlock(daily);
        }
        // The second and third attempts go through updateDaily, first with isNC false, then true;
        // each returns true at once if an earlier attempt left a fresh file.
        if (!isValid) {
            isValid = updateDaily(false, request);
        }
        if (!isValid) {
            isValid = updateDaily(true, request);
        }
        if (!isValid) {
            WeatherDataConfig.logProxyUpdate("wBit.Daily", false);
        }
        // Reads whatever is cached even when every refresh failed, so a stale file or its backup
        // still yields data.
        ArrayList<DailyWeather> dailies = loadDailyCache(request);
        ArrayList<HourlyForecast> hourlies = null;
        try {
            hourlies = hourlyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = new Pair2<>(hourlies, dailies);
        // The fallback result replaces the WeatherBit one only when it is non-null; otherwise the
        // invalid result is returned as is.
        if (useFallback && !isValid(request, result)) {
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> r = new FallbackWeatherProvider(3).fetch(request);
            if (r != null) {
                result = r;
            }
        }
        return result;
    }

    @Override
    public final boolean isValid(WeatherRequest request, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result) {
        // Both lists must exist and be non-empty before their last entries can be taken.
        if (result == null || result.first == null || result.second == null || result.first.isEmpty() || result.second.isEmpty()) {
            return false;
        }
        HourlyForecast lastHourly = result.first.get(result.first.size() - 1);
        DailyWeather lastDaily = result.second.get(result.second.size() - 1);
        TimeZone timeZone = request.timeZone;
        // Judges freshness by the last entry's fetch time (its file's age): 3 h hourly, 7 h daily.
        return isHourlyFresh(lastHourly.timestamp) && isDailyFresh(lastDaily.timestamp);
    }

    /**
     * Maps daily16.json with its modification time; when that yields null or an empty list, it
     * maps daily16.old.json instead. Only the main file's lock is taken, which also covers the
     * backup because every swap renames it under that same lock.
     */
    public final ArrayList<DailyWeather> loadDailyCache(WeatherRequest request) {
        File daily = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.json");
        File old = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/daily16.old.json");
        fileHelper.lock(daily);
        try {
            JsonFileReader<_JsonDaily> r = new JsonFileReader<>(new DailyCacheToken());
            ArrayList<DailyWeather> d = WeatherBitMapper.toDailyList(r.read(daily), request.cityId, daily.lastModified(), request.timeZone, keyProvider.getLanguage());
            if (d == null || d.isEmpty()) {
                d = WeatherBitMapper.toDailyList(r.read(old), request.cityId, old.lastModified(), request.timeZone, keyProvider.getLanguage());
            }
            return d;
        } finally {
            fileHelper.unlock(daily);
        }
    }

    /**
     * Hourly counterpart of loadDailyCache, using hourly120.json and hourly120.old.json under the
     * hourly file's lock.
     */
    public final ArrayList<HourlyForecast> loadHourlyCache(WeatherRequest request) {
        File hourly = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.json");
        File old = new File(WeatherUtils.cacheDirFor(request.cityId, "WeatherBit") + "/hourly120.old.json");
        fileHelper.lock(hourly);
        try {
            JsonFileReader<_JsonHourly> r = new JsonFileReader<>(new HourlyCacheToken());
            ArrayList<HourlyForecast> h = WeatherBitMapper.toHourlyList(r.read(hourly), request.cityId, hourly.lastModified(), request.timeZone, keyProvider.getLanguage());
            if (h == null || h.isEmpty()) {
                h = WeatherBitMapper.toHourlyList(r.read(old), request.cityId, old.lastModified(), request.timeZone, keyProvider.getLanguage());
            }
            return h;
        } finally {
            fileHelper.unlock(hourly);
        }
    }
}
