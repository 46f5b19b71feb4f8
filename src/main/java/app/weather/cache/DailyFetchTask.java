/*
 * Refreshes one city's cached 16-day OpenWeather daily file, then returns the daily list read back
 * from cache. While holding the provider's file lock, it keeps a file younger than 24 hours.
 * Otherwise it downloads to a .new file and parses it. Only a non-empty list causes rotation,
 * where the current file becomes .old and the download becomes current. If that does not finish,
 * provider.fetchDaily is tried with false and then with true. loadDaily runs whatever the outcome,
 * so older cached data can still be returned.
 */
package app.weather.cache;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import app.data.WeatherDataConfig;
import storage.JsonFileReader;
import app.model.WeatherRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class DailyFetchTask implements Callable {
    public final OpenWeatherProvider provider;
    public final WeatherRequest request;

    public DailyFetchTask(OpenWeatherProvider provider, WeatherRequest request) {
        this.provider = provider;
        this.request = request;
    }

    // True when the timestamp lies in the past but less than maxAge ago.
    private static boolean isRecent(long lastModified, long maxAge) {
        // Example: with maxAge of 24 hours, a file written 23 hours ago is recent and one written
        // 25 hours ago is not; a timestamp in the future also counts as not recent.
        long now = System.currentTimeMillis();
        return now > lastModified && now < lastModified + maxAge;
    }

    @Override
    public final Object call() throws Exception {
        boolean finished = false;
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Daily16.json");
        provider.fileHelper.lock(newCache);
        try {
            if (newCache.exists() && isRecent(newCache.lastModified(), TimeUnit.HOURS.toMillis(24L))) {
                finished = true;
            } else {
                File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Daily16.old.json");
                File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Daily16.new.json");
                InputStream input = Api.getOpenWeather16Daily(request.latitude, request.longitude, provider.client.getLanguage());
                // A failed write skips parsing and rotation and leaves finished false, with no log
                // entry here.
                if (provider.downloader.write(input, newFile)) {
                    JsonFileReader<_JsonDaily> newReader = new JsonFileReader<>(new DailyRawToken());
                    _JsonDaily newData = newReader.read(newFile);
                    if (newData != null && newData.list != null && !newData.list.isEmpty()) {
                        // All three steps run even if an earlier one fails, because each result is
                        // stored before they are combined; a file that does not exist counts as
                        // success for the first two.
                        boolean removedOld = (!oldCache.exists() || oldCache.delete());
                        boolean currentToOld = (!newCache.exists() || newCache.renameTo(oldCache));
                        boolean newToCurrent = (newFile.renameTo(newCache));
                        finished = removedOld && currentToOld && newToCurrent;
                        if (finished)
                            WeatherDataConfig.logDatasourceUpdate("Open.Daily", true);
                    }
                    if (!finished) {
                        // In debug mode a rejected download throws here, so the fetchDaily retries
                        // and the cache load below are skipped; the finally still releases the
                        // lock.
                        if (WeatherDataConfig.debugMode)
                            throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + newCache.getAbsolutePath());
                        WeatherDataConfig.logDatasourceUpdate("Open.Daily", false);
                    }
                }
            }
        } finally {
            provider.fileHelper.unlock(newCache);
        }

        if (!finished) {
            finished = provider.fetchDaily(false, request);
        }
        if (!finished) {
            finished = provider.fetchDaily(true, request);
        }
        if (!finished) {
            WeatherDataConfig.logProxyUpdate("Open.Daily", false);
        }
        ArrayList list = OpenWeatherProvider.loadDaily(provider, request);
        return list;
    }
}
