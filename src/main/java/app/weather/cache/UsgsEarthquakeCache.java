/*
 * Keeps one city-independent earthquake file and its parsed Earthquake list in static memory.
 * fetch works under cacheLock and fileHelper's file lock. It reuses the file for up to an hour;
 * otherwise it downloads to a .new file, checks it and rotates it into place, then always ends in
 * readCache. readCache parses again only when the file's modification time differs from
 * lastFetchStamp, and isValid ties a list to that same stamp.
 */
package app.weather.cache;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

import accu.mapper.EarthquakeMapper;
import app.data.WeatherDataConfig;
import app.model.Earthquake;
import app.model.WeatherRequest;
import app.weather.request.NetworkUtils;
import storage.JsonFileReader;

import java.io.File;
import java.util.ArrayList;

/** USGS 地震数据本地缓存实现（非 HTTP 缓存拦截器）。 */
public final class UsgsEarthquakeCache extends ProviderHub.ProviderBase<ArrayList<Earthquake>> {
    /**
     * Modification time of the file that cachedQuakes was parsed from; 0 until the first read.
     */
    public static long lastFetchStamp;
    /**
     * Last parsed list, shared by every instance and returned as is while the file's time still
     * equals lastFetchStamp.
     */
    public static ArrayList<Earthquake> cachedQuakes;
    /**
     * Monitor held by fetch and readCache; Java monitors are reentrant, so readCache can run from
     * inside fetch.
     */
    public static final Object cacheLock = new Object();

    @SuppressWarnings("SpellCheckingInspection")
    public static String getDataDir() {
        return WeatherDataConfig.application
                .getCacheDir()
                .getAbsolutePath() + "/WeatherDataDownload/USGS/";
    }

    @Override
    public boolean isValid(WeatherRequest request, ArrayList<Earthquake> cached) {
        if (cached == null || cached.isEmpty()) return false;

        long fetchStamp = lastFetchStamp;
        long headStamp = cached.get(0).fetchedAt;
        // The first quake's fetch time must match the stamp, so a list from an older file is invalid.
        if (headStamp != fetchStamp || fetchStamp == 0) return false;

        long now = System.currentTimeMillis();
        // The window is inclusive: with stamp t the list is valid from t to t + 3,600,000 ms.
        return now >= fetchStamp && now <= fetchStamp + 60 * 60 * 1000L;
    }

    @Override
    public ArrayList<Earthquake> fetch(WeatherRequest request) {
        synchronized (cacheLock) {
            File file = new File(getDataDir() + "Earthquake7Day25.json");
            fileHelper.lock(file);
            try {
                if (file.exists()) {
                    long lastModified = file.lastModified();
                    // File.lastModified gives 0 when the time cannot be read, and here that forces
                    // a download.
                    if (lastModified != 0) {
                        long now = System.currentTimeMillis();
                        // Both ends are inclusive: a file written at t is served from disk through
                        // t + 3,600,000 ms.
                        if (lastModified <= now && now <= lastModified + 60 * 60 * 1000L) return readCache(request);
                    }
                }

                final String url = "https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/2.5_week.geojson";
                File oldFile = new File(getDataDir() + "Earthquake7Day25.old.json");
                File newFile = new File(getDataDir() + "Earthquake7Day25.new.json");
                // The response goes to the .new file first, so a failed or bad download leaves the
                // current file as it was.
                boolean success = downloader.write(NetworkUtils.get(url), newFile);
                if (success) {
                    _JsonEarthquakeList json = new JsonFileReader<>(new EarthquakeFetchToken()).read(newFile);
                    // The only check is a non-null body with a non-null features list; an empty
                    // list passes.
                    if (json != null && json.features != null) {
                        String cityName = request.cityName;
                        WeatherDataConfig.logDatasourceUpdate("USGS.Earthquake", true);

                        // A failed rename does not change the result here; only debug mode turns
                        // it into an exception.
                        boolean a = !oldFile.exists() || oldFile.delete();
                        boolean b = !file.exists() || file.renameTo(oldFile);
                        boolean c = newFile.renameTo(file);
                        if (WeatherDataConfig.debugMode && !(a && b && c)) {
                            throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + request +
                                    ", dataFile=" + file.getAbsolutePath() +
                                    ", a=" + a + ", b=" + b + " ,c=" + c
                            );
                        }
                    } else {
                        String cityName = request.cityName;
                        WeatherDataConfig.logDatasourceUpdate("USGS.Earthquake", false);
                        if (WeatherDataConfig.debugMode)
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！" + "cityData=" + request);
                    }
                }

                // Reached after a fresh download, a failed download or a failed check, so the
                // caller gets whatever file is now on disk.
                return readCache(request);
            } finally {
                fileHelper.unlock(file);
            }
        }
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public ArrayList<Earthquake> readCache(WeatherRequest request) {
        synchronized (cacheLock) {
            File receivedFile = new File(getDataDir() + "Earthquake7Day25.json");
            long fileLastModified = receivedFile.exists() ? receivedFile.lastModified() : 0;
            // When the file's time matches the last parse, the kept list is returned without
            // reading. With no file and nothing read yet, both are 0, so this returns the
            // still-null cachedQuakes.
            if (fileLastModified == lastFetchStamp) return cachedQuakes;

            fileHelper.lock(receivedFile);
            try {
                JsonFileReader<_JsonEarthquakeList> modelReader =
                        new JsonFileReader<>(new EarthquakeListToken());
                _JsonEarthquakeList cached = modelReader.read(receivedFile);
                // The file time goes to the mapper and is then stored as the new stamp that
                // isValid compares with the first quake's fetchedAt.
                ArrayList<Earthquake> toEarthquakeInfos = EarthquakeMapper.toEarthquakeInfos(cached, fileLastModified);
                cachedQuakes = toEarthquakeInfos;
                lastFetchStamp = fileLastModified;
                return toEarthquakeInfos;
            } finally {
                fileHelper.unlock(receivedFile);
            }
        }
    }
}
