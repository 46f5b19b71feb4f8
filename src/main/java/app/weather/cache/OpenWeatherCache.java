/*
 * Base for caches that download weather data by city key or by coordinates and keep it as JSON
 * files per city. fetchOneCall, fetchHourly and fetchDaily share one pattern. Under fileHelper's
 * lock on the target file, each returns true at once while the file is fresh. Otherwise it
 * downloads into a .new file, checks that the parsed lists are non-empty, moves the current file
 * to .old and the new one into place. They differ in file name, freshness window (2, 12 and 24
 * hours), request builder and which lists they check.
 */
package app.weather.cache;

import android.text.TextUtils;

import app.data.WeatherDataConfig;
import app.settings.LanguageProvider;
import app.model.WeatherRequest;
import app.weather.request.WeatherRequests;
import storage.JsonFileReader;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

import java.io.File;
import java.util.List;

public abstract class OpenWeatherCache<T> extends CityKeyLoader<T> {
    /**
     * getLanguage() on this provider supplies the apiKey argument of every request built below.
     */
    public final LanguageProvider client = new LanguageProvider();

    /**
     * Returns false when the download, the check or a rename fails; in debug mode a failed check
     * or rename throws IllegalStateException instead of returning.
     */
    public final boolean fetchOneCall(boolean proxy, WeatherRequest request) {
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/one_call.json");

        fileHelper.lock(file);
        try {
            // Uses the static isValid(long) below, so the one-call file is reused for up to
            // 7,199,999 ms after it was written.
            if (file.exists() && isValid(file.lastModified())) return true;

            File oldFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/one_call.old.json");
            File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/one_call.new.json");

            // With no city key the coordinate-only Nc request is built; otherwise the key is sent
            // along with latitude and longitude.
            boolean meta = TextUtils.isEmpty(request.openWeatherCityKey);
            double latitude = request.latitude;
            double longitude = request.longitude;
            // Start time for logProxyUpdateWait, which is called only after a successful download.
            long loadingStartTime = System.currentTimeMillis();

            String cityId = request.openWeatherCityKey;
            String apiKey = client.getLanguage();
            WeatherRequests.MultiCloseInputStream openWeatherOneCallFetcher = meta ?
                    WeatherRequests.fetchOpenWeatherAioNc(proxy, latitude, longitude, apiKey) :
                    WeatherRequests.fetchOpenWeatherAio(proxy, cityId, latitude, longitude, apiKey);
            // The download goes to the .new file, so the current file stays untouched until the
            // response has passed the check.
            boolean success = downloader.write(openWeatherOneCallFetcher, newFile);

            if (success) {
                WeatherDataConfig.logProxyUpdateWait("Open.OneCall", loadingStartTime);
                @SuppressWarnings("SpellCheckingInspection")
                _JsonOneCall cachedOneCall = new JsonFileReader<_JsonOneCall>(new OneCallTypeToken()).read(newFile);
                if (cachedOneCall != null) {
                    List<_JsonOneCall._hourly> hourly = cachedOneCall.hourly;
                    List<_JsonOneCall._daily> dailyFetch = cachedOneCall.daily;
                    // Both hourly and daily must be present and non-empty; a body with only one of
                    // them is rejected and the current file kept.
                    if (hourly != null && !hourly.isEmpty() && dailyFetch != null && !dailyFetch.isEmpty()) {
                        // Each rename step runs even if an earlier one failed, but true comes only
                        // when all three report success.
                        boolean a = !oldFile.exists() || oldFile.delete();
                        boolean b = !file.exists() || file.renameTo(oldFile);
                        boolean c = newFile.renameTo(file);

                        if (a && b && c) {
                            WeatherDataConfig.logProxyUpdate("Open.OneCall", true);
                            return true;
                        }
                    }
                }
                if (WeatherDataConfig.debugMode)
                    throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + file.getAbsolutePath());
            }

            return false;
        } finally {
            fileHelper.unlock(file);
        }
    }

    /**
     * Same flow as fetchOneCall for the Hourly96 file, with a 12-hour window and a check on the
     * list field only.
     */
    public final boolean fetchHourly(boolean proxy, WeatherRequest request) {
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Hourly96.json");

        fileHelper.lock(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // Fresh for 43,200,000 ms: a file written at t is reused until t + 43,199,999 ms;
                // at exactly t + 12 h or with a future timestamp it is downloaded again.
                if (now > lastModified && now < lastModified + 12 * 60 * 60 * 1000L)
                    return true;
            }

            File oldFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Hourly96.old.json");
            File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Hourly96.new.json");

            boolean meta = TextUtils.isEmpty(request.openWeatherCityKey);
            double latitude = request.latitude;
            double longitude = request.longitude;
            long loadingStartTime = System.currentTimeMillis();

            String cityId = request.openWeatherCityKey;
            String apiKey = client.getLanguage();
            WeatherRequests.MultiCloseInputStream openWeatherOneCallFetcher = meta ?
                    WeatherRequests.fetchOpenWeatherHourlyNc(proxy, latitude, longitude, apiKey) :
                    WeatherRequests.fetchOpenWeatherHourly(proxy, cityId, latitude, longitude, apiKey);
            boolean success = downloader.write(openWeatherOneCallFetcher, newFile);

            if (success) {
                WeatherDataConfig.logProxyUpdateWait("Open.Hourly", loadingStartTime);
                _JsonHourly cachedHourly = new JsonFileReader<_JsonHourly>(new HourlyTypeToken()).read(newFile);
                if (cachedHourly != null) {
                    List<_JsonHourly._hourly> hourly = cachedHourly.list;
                    // Only a non-empty list is accepted; a parsed body with a null or empty list
                    // leaves the current file in place.
                    if (hourly != null && !hourly.isEmpty()) {
                        boolean a = !oldFile.exists() || oldFile.delete();
                        boolean b = !file.exists() || file.renameTo(oldFile);
                        boolean c = newFile.renameTo(file);

                        if (a && b && c) {
                            WeatherDataConfig.logProxyUpdate("Open.Hourly", true);
                            return true;
                        }
                    }
                }
                // Reached when the download succeeded but the check or a rename failed.
                if (WeatherDataConfig.debugMode)
                    throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + file.getAbsolutePath());
            }

            return false;
        } finally {
            fileHelper.unlock(file);
        }
    }

    /**
     * Same flow for the Daily16 file, fresh for 86,400,000 ms (24 hours).
     */
    public final boolean fetchDaily(boolean proxy, WeatherRequest request) {
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Daily16.json");

        fileHelper.lock(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // Both comparisons are strict, so a file stamped exactly now counts as stale and
                // is downloaded again.
                if (now > lastModified && now < lastModified + 24 * 60 * 60 * 1000L)
                    return true;
            }

            File oldFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Daily16.old.json");
            File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/Daily16.new.json");

            boolean meta = TextUtils.isEmpty(request.openWeatherCityKey);
            double latitude = request.latitude;
            double longitude = request.longitude;
            long loadingStartTime = System.currentTimeMillis();

            String cityId = request.openWeatherCityKey;
            String apiKey = client.getLanguage();
            WeatherRequests.MultiCloseInputStream openWeatherOneCallFetcher = meta ?
                    WeatherRequests.fetchOpenWeatherDailyNc(proxy, latitude, longitude, apiKey) :
                    WeatherRequests.fetchOpenWeatherDaily(proxy, cityId, latitude, longitude, apiKey);
            boolean success = downloader.write(openWeatherOneCallFetcher, newFile);

            if (success) {
                WeatherDataConfig.logProxyUpdateWait("Open.Daily", loadingStartTime);
                _JsonDaily cachedDaily = new JsonFileReader<_JsonDaily>(new DailyTypeToken()).read(newFile);
                if (cachedDaily != null) {
                    List<_JsonDaily._daily> daily = cachedDaily.list;
                    // Accepted only with a non-empty list, as in fetchHourly.
                    if (daily != null && !daily.isEmpty()) {
                        boolean a = !oldFile.exists() || oldFile.delete();
                        boolean b = !file.exists() || file.renameTo(oldFile);
                        boolean c = newFile.renameTo(file);

                        if (a && b && c) {
                            WeatherDataConfig.logProxyUpdate("Open.Daily", true);
                            return true;
                        }
                    }
                }
                if (WeatherDataConfig.debugMode)
                    throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + file.getAbsolutePath());
            }

            return false;
        } finally {
            fileHelper.unlock(file);
        }
    }

    /**
     * True only when lastFetchTime lies strictly inside the last 7,200,000 ms: written at t, it
     * holds from t + 1 ms to t + 7,199,999 ms, and a future time gives false.
     */
    public static boolean isValid(long lastFetchTime) {
        long now = System.currentTimeMillis();
        return now > lastFetchTime && now < lastFetchTime + 2 * 60 * 60 * 1000L;
    }
}
