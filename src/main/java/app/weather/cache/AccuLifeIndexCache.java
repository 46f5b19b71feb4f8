/*
 * Keeps per-city life-index data in JSON files and turns it into LifeIndex lists. fetch may call
 * fetchLifeIndex up to three times. Each call skips the network while life_index.json is under two
 * days old. Otherwise it downloads to life_index.new.json, checks the parsed list, and rotates the
 * files so the previous copy survives as life_index.old.json. readCache then parses the current
 * file and falls back to the old copy. Both file methods hold fileHelper's lock on life_index.json
 * for their whole run.
 */
package app.weather.cache;

import android.text.TextUtils;

import accu.mapper.AccuWeatherMapper;
import app.data.WeatherDataConfig;
import app.model.LifeIndex;
import app.model.WeatherRequest;
import app.weather.request.WeatherRequests;
import storage.JsonFileReader;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.io.File;
import java.util.ArrayList;

public final class AccuLifeIndexCache extends LocationKeyLoader<ArrayList<LifeIndex>> {

    @Override
    public boolean isValid(WeatherRequest request, ArrayList<LifeIndex> cached) {
        // A null or empty list is never valid, which also keeps the get(size - 1) below from
        // failing.
        if (cached == null || cached.isEmpty()) return false;
        long endTime = cached.get(cached.size() - 1).timestamp;
        long now = System.currentTimeMillis();

        // Valid only in the two days after the last entry was fetched; a fetch time in the future
        // counts as invalid.
        return now > endTime && now < endTime + 2 * 24 * 60 * 60 * 1000L;
    }

    @Override
    public ArrayList<LifeIndex> fetch(WeatherRequest request) {
        // Downloads are tried only when supportsOffline(request) is false; otherwise fetch just
        // reads what is already on disk.
        if (!supportsOffline(request)) {
            // retry with the proxy flag set, then once more without it
            boolean updated = fetchLifeIndex(false, request);
            if (!updated) updated = fetchLifeIndex(true, request);
            // One success stops the chain, and the failure is logged only when the third attempt
            // also returns false.
            if (!updated) if (!fetchLifeIndex(false, request)) WeatherDataConfig.logProxyUpdate("Accu.LifeIndex", false);
        }

        // Runs after every path, so after failed downloads the older files on disk are still used.
        return readCache(request);
    }

    /**
     * Returns true when life_index.json is fresh or was replaced by a valid download. Returns
     * false when the download, its check or a rename fails; in debug mode a failed check or rename
     * throws instead.
     */
    public boolean fetchLifeIndex(boolean proxy, WeatherRequest request) {
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "AccuWeather") + "/life_index.json");
        // The lock covers the freshness check, the download and all three renames, and the finally
        // releases it on every return or throw.
        fileHelper.lock(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // A file modified at t counts as fresh until t + 172,799,999 ms; a modification
                // time equal to now or in the future forces a new download.
                if (now > lastModified && now < lastModified + 2 * 24 * 60 * 60 * 1000L)
                    return true;
            }

            File dataFileOld = new File(WeatherUtils.cacheDirFor(request.cityId, "AccuWeather") + "/life_index.old.json");
            File dataFileNew = new File(WeatherUtils.cacheDirFor(request.cityId, "AccuWeather") + "/life_index.new.json");

            String cityId = request.accuCityKey;
            long loadingStartTime = System.currentTimeMillis();
            // The body goes to the .new file first, so a bad response never overwrites the current
            // cache.
            boolean success = downloader.write(WeatherRequests.fetchAccuWeatherLifeIndex(cityId, cityKeyProvider.getLanguage(), proxy), dataFileNew);

            if (success) {
                WeatherDataConfig.logProxyUpdateWait("Accu.LifeIndex", loadingStartTime);
                @SuppressWarnings("SpellCheckingInspection")
                ArrayList<_JsonIndicesBean> cachedOneCall = new JsonFileReader<ArrayList<_JsonIndicesBean>>(new LifeIndexFetchToken()).read(dataFileNew);
                // Accepted only if the list is non-empty, holds no null entries and its first
                // entry has a non-empty LocalDateTime.
                if (cachedOneCall != null && !cachedOneCall.isEmpty() && !cachedOneCall.contains(null) && !TextUtils.isEmpty(cachedOneCall.get(0).LocalDateTime)) {
                    // Rotation drops the old backup, moves the current file to the backup, then
                    // moves the new file into place. All three steps run even if an earlier one
                    // failed, and true comes only when all succeed.
                    boolean a = !dataFileOld.exists() || dataFileOld.delete();
                    boolean b = !file.exists() || file.renameTo(dataFileOld);
                    boolean c = dataFileNew.renameTo(file);

                    if (a && b && c) {
                        WeatherDataConfig.logProxyUpdate("Accu.LifeIndex", true);
                        return true;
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

    @Override
    public ArrayList<LifeIndex> readCache(WeatherRequest request) {
        File file = new File(WeatherUtils.cacheDirFor(request.cityId, "AccuWeather") + "/life_index.json");
        File dataFileOld = new File(WeatherUtils.cacheDirFor(request.cityId, "AccuWeather") + "/life_index.old.json");

        fileHelper.lock(file);
        try {
            @SuppressWarnings("SpellCheckingInspection")
            JsonFileReader<ArrayList<_JsonIndicesBean>> modelReader = new JsonFileReader<>(new LifeIndexListToken());
            ArrayList<_JsonIndicesBean> cached = modelReader.read(file);

            ArrayList<LifeIndex> parsed = AccuWeatherMapper.parseIndices(
                    request.cityId,
                    file.lastModified(),
                    cached
            );
            // A null or empty result falls back to the backup, for example when the current file
            // was moved aside but the new one never took its place.
            if (parsed != null && !parsed.isEmpty()) return parsed;
            cached = modelReader.read(dataFileOld);
            return AccuWeatherMapper.parseIndices(
                    request.cityId,
                    dataFileOld.lastModified(),
                    cached
            );
        } finally {
            fileHelper.unlock(file);
        }
    }
}
