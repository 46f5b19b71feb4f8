/*
 * Keeps a per-city AllInOne.json under the WorldWeatherOnline cache directory up to date, then
 * returns whatever readCache builds from it. fetch tries the direct API twice with the two
 * o_network values, then the proxy with false and then true, stopping once a call reports a ready
 * file. Each fetcher skips the network when the current file is less than four hours old.
 * Otherwise it downloads into AllInOne.new.json, checks the parsed content, and rotates current to
 * .old and .new to current. All of this runs under a lock keyed on AllInOne.json.
 */
package app.weather.cache;

import android.text.TextUtils;

import app.data.WeatherDataConfig;
import app.weather.request.NetworkUtils;
import app.weather.request.WeatherRequests;

import app.io.FileLockHelper;
import storage.JsonFileReader;
import app.io.StreamFileWriter;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.settings.LanguageProvider;

import app.model.WeatherRequest;

import java.io.File;
import java.io.InputStream;

public abstract class WorldWeatherOnlineLoader<T> extends CityKeyLoader<T> {
    private static final long ONE_HOURS_MILLIS = 60 * 60 * 1000;
    /**
     * Four hours, 14,400,000 ms; the freshness window for both the cache file and forecast
     * timestamps.
     */
    private static final long MAX_AGE_MILLIS = ONE_HOURS_MILLIS * 4;
    /**
     * Its getLanguage value is the language argument for both the direct and the proxy requests.
     */
    public final LanguageProvider apiKeyProvider = new LanguageProvider();

    /**
     * Strict on both ends: with time at 10:00, 13:59 is recent and 14:00 is not. A time in the
     * future, or 0 for a missing file, is never recent.
     */
    public static boolean isRecent(long time) {
        long current = System.currentTimeMillis();
        return current > time && current < time + MAX_AGE_MILLIS;
    }

    @Override
    public T fetch(WeatherRequest params) {
        boolean availableNetwork = NetworkUtils.isNetworkAvailable();
        // Passes 0 first when a network is available and 1 otherwise, then retries with the other
        // value.
        boolean ready = fetchAllInOne(params, availableNetwork ? 0 : 1);
        if (!ready) {
            ready = fetchAllInOne(params, availableNetwork ? 1 : 0);
        }
        // fall back to the proxy endpoints when the direct API fails
        if (!ready) {
            ready = fetchAllInOneByLocation(false, params);
        }
        // The second proxy call runs only after the first fails, and the failure is logged once,
        // only when all four attempts fail.
        if (!ready && !fetchAllInOneByLocation(true, params)) {
            WeatherDataConfig.logProxyUpdate("wwOnline.AllInOne", false);
        }
        // Reads the cache even when every attempt failed, so an old file can still be returned;
        // subclasses judge freshness with isValid.
        return readCache(params);
    }

    /**
     * Returns true when the cache is already fresh or a new download passed the checks and was
     * rotated in. A failed download, a failed check or a failed rename returns false.
     */
    public final boolean fetchAllInOne(WeatherRequest params, int o_network) {
        File allInOne = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                + "/AllInOne.json");
        // The lock is keyed on AllInOne.json and covers the .new and .old files too;
        // readCache takes the same lock.
        FileLockHelper.lock(allInOne);
        try {
            // Because callers for the same city wait on the lock, a caller that arrives after a
            // successful refresh returns here without downloading.
            if (allInOne.exists()
                    && isRecent(allInOne.lastModified())) {
                return true;
            }
            File allInOneOld = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                    + "/AllInOne.old.json");
            File allInOneNew = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                    + "/AllInOne.new.json");
            InputStream inputStream = Api.getWorldWeatherOnlineWeatherData(params.latitude, params.longitude,
                    apiKeyProvider.getLanguage(), o_network);
            // Writing to AllInOne.new.json first means a failed or partial download never
            // overwrites the current file.
            if (StreamFileWriter.write(inputStream, allInOneNew)) {
                _ApiResult_WeatherUpdate update = new JsonFileReader<_ApiResult_WeatherUpdate>(new AllInOneTypeToken()).read(allInOneNew);
                // Accepts only a non-empty weather list with no null entries whose first day has a
                // non-empty date.
                if (update != null && update.data != null
                        && update.data.weather != null && !update.data.weather.isEmpty()
                        && !update.data.weather.contains(null)
                        && !TextUtils.isEmpty(update.data.weather.get(0).date)) {
                    // All three steps run even if an earlier one fails, and each step is skipped
                    // as successful when its source file is absent. Success is reported only if
                    // all three succeed; otherwise control falls through to the failure handling.
                    boolean oldDeleted = (!allInOneOld.exists() || allInOneOld.delete());
                    boolean currentMoved = (!allInOne.exists() || allInOne.renameTo(allInOneOld));
                    boolean newMoved = allInOneNew.renameTo(allInOne);
                    if (oldDeleted && currentMoved && newMoved) {
                        WeatherDataConfig.logDatasourceUpdate("wwOnline.AllInOne", true);
                        return true;
                    }
                }
                // In debug mode a rejected or unrotated download throws instead of being logged;
                // the finally block still releases the lock.
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + params.cityName + ", " + allInOne.getAbsolutePath());
                }
                // Reached only after a successful write; when the write itself fails, nothing is
                // logged and false is returned.
                WeatherDataConfig.logDatasourceUpdate("wwOnline.AllInOne", false);
            }
        } finally {
            FileLockHelper.unlock(allInOne);
        }
        return false;
    }

    /**
     * Same check, download, validate and rotate flow as fetchAllInOne, but through the proxy. The
     * Nc request is used when the request has no worldWeatherOnlineCityKey, otherwise the keyed
     * request.
     */
    public final boolean fetchAllInOneByLocation(boolean o_network, WeatherRequest params) {
        File allInOne = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                + "/AllInOne.json");
        FileLockHelper.lock(allInOne);
        try {
            if (allInOne.exists()
                    && isRecent(allInOne.lastModified())) {
                return true;
            }
            File allInOneOld = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                    + "/AllInOne.old.json");
            File allInOneNew = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                    + "/AllInOne.new.json");
            long start = System.currentTimeMillis();
            WeatherRequests.MultiCloseInputStream inputStream = TextUtils.isEmpty(params.worldWeatherOnlineCityKey)
                    ? WeatherRequests.fetchWorldWeatherOnlineAioNc(o_network, params.latitude, params.longitude, apiKeyProvider.getLanguage())
                    : WeatherRequests.fetchWorldWeatherOnlineAio(o_network, params.worldWeatherOnlineCityKey, params.latitude, params.longitude, apiKeyProvider.getLanguage());
            if (StreamFileWriter.write(inputStream, allInOneNew)) {
                // Wait time is logged as soon as the download is written, before the content is
                // checked.
                WeatherDataConfig.logProxyUpdateWait("wwOnline.AllInOne", start);
                _ApiResult_WeatherUpdate update = new JsonFileReader<_ApiResult_WeatherUpdate>(new LocationTypeToken()).read(allInOneNew);
                if (update != null && update.data != null
                        && update.data.weather != null && !update.data.weather.isEmpty()
                        && !update.data.weather.contains(null)
                        && !TextUtils.isEmpty(update.data.weather.get(0).date)) {
                    boolean oldDeleted = (!allInOneOld.exists() || allInOneOld.delete());
                    boolean currentMoved = (!allInOne.exists() || allInOne.renameTo(allInOneOld));
                    boolean newMoved = allInOneNew.renameTo(allInOne);
                    if (oldDeleted && currentMoved && newMoved) {
                        WeatherDataConfig.logProxyUpdate("wwOnline.AllInOne", true);
                        return true;
                    }
                }
                // Unlike fetchAllInOne, a rejected download is not logged here; fetch logs one
                // failure after both proxy attempts fail.
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + params.cityName + ", " + allInOne.getAbsolutePath());
                }
            }
        } finally {
            FileLockHelper.unlock(allInOne);
        }
        return false;
    }

}
