/*
 * Keeps per-city air-quality data from the WAQI feed on disk and maps it to AirQuality. fetch
 * holds fileHelper's lock on waqi.json and serves the file for up to an hour. Otherwise it
 * downloads to waqi.new.json, checks status and data, and rotates the previous file to
 * waqi.old.json. It then reads the cache whether or not the download worked. isValid judges an
 * AirQuality by its own time field with the same one-hour window.
 */
package app.weather.cache;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

import accu.mapper.AirQualityMapper;
import app.data.WeatherDataConfig;
import app.model.AirQuality;
import app.model.WeatherRequest;
import app.weather.request.NetworkUtils;
import storage.JsonFileReader;

import java.io.File;
import java.util.Locale;

public final class WaqiAirQualityCache extends ProviderHub.ProviderBase<AirQuality> {
    @Override
    public boolean isValid(WeatherRequest request, AirQuality cached) {
        if (cached == null) return false;
        long time = cached.time;
        long now = System.currentTimeMillis();
        // cached.time must lie strictly inside the last 3,600,000 ms, so a time in the future is
        // invalid too.
        return now > time && now < time + 60 * 60 * 1000L;
    }

    /** 从互联网下载空气数据 */
    @Override
    public AirQuality fetch(WeatherRequest req) {
        File file = new File(WeatherUtils.cacheDirFor(req.cityId, "WorldAqiProject") + "/waqi.json");

        fileHelper.lock(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // Strict bounds: written at t, the file is served from t + 1 ms to t + 3,599,999
                // ms, and otherwise downloaded again.
                if (now > lastModified && now < lastModified + 60 * 60 * 1000L)
                    return readCache(req);
            }
            File oldFile = new File(WeatherUtils.cacheDirFor(req.cityId, "WorldAqiProject") + "/waqi.old.json");
            File newFile = new File(WeatherUtils.cacheDirFor(req.cityId, "WorldAqiProject") + "/waqi.new.json");

            double latitude = req.latitude;
            double longitude = req.longitude;
            // Locale.US keeps a dot as decimal separator whatever the device locale; %.7f writes
            // seven decimals, so latitude 31.2304 becomes 31.2304000.
            String url = String.format(Locale.US, "https://api.waqi.info/feed/geo:%.7f;%.7f/?token=YOUR_WAQI_TOKEN", latitude, longitude);

            // Written to the .new file first, so a bad response does not touch waqi.json.
            boolean success = downloader.write(NetworkUtils.get(url), newFile);

            if (success) {
                _JsonAirQualityBean_waqi json = new JsonFileReader<_JsonAirQualityBean_waqi>(
                        new WaqiBeanToken()
                ).read(newFile);
                // Accepted only with a non-null data field and a status of ok in any letter case.
                if (json != null && json.data != null && "ok".equalsIgnoreCase(json.status)) {
                    WeatherDataConfig.logDatasourceUpdate("Waqi.AirQuality", true);

                    // Rotation drops the old backup, moves the current file to it and moves the
                    // new file in; failures surface only in debug mode.
                    boolean a = !oldFile.exists() || oldFile.delete();
                    boolean b = !file.exists() || file.renameTo(oldFile);
                    boolean c = newFile.renameTo(file);
                    if (WeatherDataConfig.debugMode && !(a && b && c)) {
                        throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + req +
                                ", dataFile=" + file.getAbsolutePath() +
                                ", a=" + a + ", b=" + b + " ,c=" + c
                        );
                    }
                } else {
                    WeatherDataConfig.logDatasourceUpdate("Waqi.AirQuality", false);
                    if (WeatherDataConfig.debugMode)
                        throw new IllegalStateException("下载天气JSON文件时、校验错误！" + "cityData=" + req);
                }
            }

            // Runs after every path above, so a failed download still returns what waqi.json
            // holds.
            return readCache(req);
        } finally {
            fileHelper.unlock(file);
        }
    }

    /** 从本地读取空气数据 */
    @Override
    public AirQuality readCache(WeatherRequest req) {
        File file = new File(WeatherUtils.cacheDirFor(req.cityId, "WorldAqiProject") + "/waqi.json");

        // readCache takes this lock itself, and fetch calls it while already holding the lock on
        // the same file.
        fileHelper.lock(file);
        try {
            @SuppressWarnings("SpellCheckingInspection")
            JsonFileReader<_JsonAirQualityBean_waqi> modelReader = new JsonFileReader<>(new WaqiTypeToken());
            _JsonAirQualityBean_waqi json = modelReader.read(file);
            return AirQualityMapper.toAirQuality(
                    json,
                    req.cityId,
                    file.lastModified(),
                    req.timeZone
            );
        } finally {
            fileHelper.unlock(file);
        }
    }

}
