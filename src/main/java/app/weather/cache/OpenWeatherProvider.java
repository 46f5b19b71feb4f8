/*
 * Provides OpenWeather hourly and daily forecasts for a city from three cached JSON files per
 * city. These are a 96-hour hourly file, a 16-day daily file and a one-call file holding both.
 * fetch starts HourlyFetchTask and DailyFetchTask on the shared executor and refreshes the
 * one-call file on the calling thread meanwhile. It then merges the one-call lists with the task
 * results through WeatherUtils.mergeSorted, and readCache does the same merge from the files
 * alone. Each file has a current and an .old copy, and every access holds fileHelper's lock on the
 * current file.
 */
package app.weather.cache;

import accu.mapper.OpenWeatherMapper;
import app.data.WeatherDataConfig;
import storage.JsonFileReader;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import executor.TaskExecutor;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import sync.Pair2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class OpenWeatherProvider extends OpenWeatherCache<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {

    /**
     * Defaults to true; FallbackWeatherProvider sets it false on its own instance so that instance
     * does not fall back again.
     */
    public boolean validateCache = true;

    /**
     * Maps the current hourly file using its own modification time. Only if that gives null or an
     * empty list is the .old file read and mapped with the .old file's time. That second result is
     * returned even if it is also empty or null.
     */
    public static ArrayList loadHourly(OpenWeatherProvider provider, WeatherRequest request) {
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Hourly96.json");
        File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Hourly96.old.json");
        provider.fileHelper.lock(newCache);
        try {
            JsonFileReader<_JsonHourly> reader = new JsonFileReader<>(new HourlyTypeToken());
            _JsonHourly originalData = reader.read(newCache);
            long lastModified = newCache.lastModified();
            ArrayList dataList = OpenWeatherMapper.hourlyForecasts(originalData, request.cityId, lastModified, request.timeZone);

            if (dataList == null || dataList.isEmpty()) {
                originalData = reader.read(oldCache);
                lastModified = oldCache.lastModified();
                dataList = OpenWeatherMapper.hourlyForecasts(originalData, request.cityId, lastModified, request.timeZone);
            }
            return dataList;
        } finally {
            provider.fileHelper.unlock(newCache);
        }
    }

    /**
     * Same two-step read as loadHourly, for the 16-day daily files; the one reader instance is
     * reused for the .old file.
     */
    public static ArrayList loadDaily(OpenWeatherProvider provider, WeatherRequest request) {
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Daily16.json");
        File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Daily16.old.json");
        provider.fileHelper.lock(newCache);
        try {
            JsonFileReader<_JsonDaily> newReader = new JsonFileReader<>(new DailyTypeToken());
            _JsonDaily originalData = newReader.read(newCache);
            long lastModified = newCache.lastModified();
            ArrayList<DailyWeather> dataList = OpenWeatherMapper.dailyForecasts(originalData, request.cityId, lastModified, request.timeZone);

            if (dataList == null || dataList.isEmpty()) {
                originalData = newReader.read(oldCache);
                lastModified = oldCache.lastModified();
                dataList = OpenWeatherMapper.dailyForecasts(originalData, request.cityId, lastModified, request.timeZone);
            }
            return dataList;
        } finally {
            provider.fileHelper.unlock(newCache);
        }
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCache(WeatherRequest request) {
        TaskExecutor executor = WeatherDataConfig.executor;
        // Both list loads run on the executor while the one-call cache is read on this thread.
        Future<ArrayList<HourlyForecast>> hourlyFuture = executor.submit(new CityLoadCallable(this, request));
        Future<ArrayList<DailyWeather>> dailyFuture = executor.submit(new DailyLoadCallable(this, request));
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> local = loadOneCallFromCache(request);
        ArrayList<HourlyForecast> hourlyResult = null;
        ArrayList<DailyWeather> dailyResult = null;
        try {
            // An interrupt leaves the list null and the merge goes on with the one-call data; an
            // ExecutionException is rethrown unchecked with the task's cause.
            hourlyResult = hourlyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        try {
            dailyResult = dailyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        // The one-call lists are merged with the separate hourly and daily lists; this cached path
        // does no validation or fallback.
        ArrayList<HourlyForecast> mergedHourly = WeatherUtils.mergeSorted(local.first, hourlyResult);
        ArrayList<DailyWeather> mergedDaily = WeatherUtils.mergeSorted(local.second, dailyResult);
        if (mergedHourly != null) mergedHourly.size();
        if (mergedDaily != null) mergedDaily.size();
        return new Pair2<>(mergedHourly, mergedDaily);
    }

    @Override
    public final boolean isValid(WeatherRequest request, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> o) {
        return isResultValid(request, o);
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fetch(WeatherRequest request) {
        TaskExecutor executor = WeatherDataConfig.executor;
        Future<ArrayList<HourlyForecast>> hourlyFuture = executor.submit(new HourlyFetchTask(this, request));
        Future<ArrayList<DailyWeather>> dailyFuture = executor.submit(new DailyFetchTask(this, request));
        boolean finished = false;
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "one_call.json");
        fileHelper.lock(newCache);
        try {
            // A current file whose modification time the inherited isValid accepts is reused
            // without a download.
            if (newCache.exists() && isValid(newCache.lastModified())) {
                finished = true;
            } else {
                File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "one_call.old.json");
                File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "one_call.new.json");
                InputStream input = Api.getOpenWeatherOneCall(request.latitude, request.longitude, client.getLanguage());
                if (downloader.write(input, newFile)) {
                    JsonFileReader<_JsonOneCall> newReader = new JsonFileReader<>(new OneCallRawToken());
                    _JsonOneCall newData = newReader.read(newFile);
                    // The download must hold non-empty hourly and daily lists before rotation is
                    // attempted; otherwise no file is moved.
                    if (newData != null && newData.hourly != null && !newData.hourly.isEmpty()
                            && newData.daily != null && !newData.daily.isEmpty()) {
                        // Rotation order is: drop .old, move current to .old, then move the
                        // download to current. All three run even after a failure, and finished is
                        // set only if all succeed.
                        boolean removedOld = (!oldCache.exists() || oldCache.delete());
                        boolean currentToOld = (!newCache.exists() || newCache.renameTo(oldCache));
                        boolean newToCurrent = newFile.renameTo(newCache);
                        finished = removedOld && currentToOld && newToCurrent;
                        if (finished) WeatherDataConfig.logDatasourceUpdate("Open.OneCall", true);
                    }
                    if (!finished) {
                        if (WeatherDataConfig.debugMode)
                            throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + newCache.getAbsolutePath());
                        WeatherDataConfig.logDatasourceUpdate("Open.OneCall", false);
                    }
                }
            }
        } finally {
            fileHelper.unlock(newCache);
        }

        // When the download was not accepted, fetchOneCall is tried with false and then with true,
        // stopping at the first that returns true.
        if (!finished) {
            finished = fetchOneCall(false, request);
        }
        if (!finished) {
            finished = fetchOneCall(true, request);
        }
        if (!finished) {
            WeatherDataConfig.logProxyUpdate("Open.OneCall", false);
        }


        // Read after the refresh, so the merge uses whichever one-call file ended up current, or
        // the .old copy where the current one maps to empty lists.
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> local = loadOneCallFromCache(request);
        ArrayList<HourlyForecast> hourlyResult = null;
        ArrayList<DailyWeather> dailyResult = null;
        try {
            // Waiting only here, after the one-call work, lets the hourly and daily tasks overlap
            // with it.
            hourlyResult = hourlyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw new IllegalStateException(cause);
        }
        try {
            dailyResult = dailyFuture.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw new IllegalStateException(cause);
        }
        ArrayList<HourlyForecast> mergedHourly = WeatherUtils.mergeSorted(local.first, hourlyResult);
        ArrayList<DailyWeather> mergedDaily = WeatherUtils.mergeSorted(local.second, dailyResult);
        if (mergedHourly != null) mergedHourly.size();
        if (mergedDaily != null) mergedDaily.size();
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = new Pair2<>(mergedHourly, mergedDaily);
        // Example: 40 merged hourly entries fail the size check, so with validateCache true the
        // non-OpenWeather sources are tried. If none of them gives a valid result, the invalid
        // merged result is still returned.
        if (validateCache && !isResultValid(request, result)) {
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fallback = new FallbackWeatherProvider(4).fetch(request);
            if (fallback != null) {
                result = fallback;
            }
        }
        return result;
    }

    /**
     * Valid only with more than 48 hourly and more than 8 daily entries and a newest hourly
     * timestamp that isValid accepts. For example, 49 hours and 9 days pass the size check.
     */
    public final boolean isResultValid(WeatherRequest request, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result) {
        if (result != null && result.first != null && result.second != null && result.first.size() > 24 * 2 && result.second.size() > 8) {
            // The newest timestamp is found by scanning every entry, so list order does not
            // matter; for timestamps 100, 300, 200 the value checked is 300.
            long lastUpdate = result.first.get(0).timestamp;
            for (int i = 1; i < result.first.size(); i++) {
                lastUpdate = Math.max(lastUpdate, result.first.get(i).timestamp);
            }
            TimeZone timeZone = request.timeZone;
            return isValid(lastUpdate);
        }
        return false;
    }

    /**
     * Maps the current one-call file, then fills either empty half from the .old file. Example: if
     * current has hourly data but an empty daily list, hourly comes from current and daily from
     * .old. Each half is mapped with its own file's modification time.
     */
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> loadOneCallFromCache(WeatherRequest request) {
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "one_call.json");
        File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "one_call.old.json");
        fileHelper.lock(newCache);
        try {
            JsonFileReader<_JsonOneCall> newReader = new JsonFileReader<>(new OneCallTypeToken());
            _JsonOneCall originalData = newReader.read(newCache);
            long lastModified = newCache.lastModified();
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = OpenWeatherMapper.oneCallForecasts(originalData, request.cityId, lastModified, request.timeZone);
            if (result.first == null || result.first.isEmpty() || result.second == null || result.second.isEmpty()) {
                originalData = newReader.read(oldCache);
                lastModified = oldCache.lastModified();
                Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> secondResult = OpenWeatherMapper.oneCallForecasts(originalData, request.cityId, lastModified, request.timeZone);
                result = new Pair2<>(
                        result.first != null && !result.first.isEmpty() ? result.first : secondResult.first,
                        result.second != null && !result.second.isEmpty() ? result.second : secondResult.second);
            }
            return result;
        } finally {
            fileHelper.unlock(newCache);
        }
    }
}
