/*
 * Refreshes one city's cached 96-hour OpenWeather hourly file, then returns the hourly list read
 * back from cache. Under the provider's file lock, a file younger than 12 hours is reused as is.
 * Otherwise a download goes to a .new file, is parsed, and replaces the current file only when its
 * list is non-empty, with the previous current kept as .old. If that fails, provider.fetchHourly
 * is tried with false and then true. loadHourly runs regardless, so the caller may get older
 * cached data.
 */
package app.weather.cache;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import app.data.WeatherDataConfig;
import storage.JsonFileReader;
import app.model.WeatherRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class HourlyFetchTask implements Callable {
    public final OpenWeatherProvider provider;
    public final WeatherRequest request;

    public HourlyFetchTask(OpenWeatherProvider provider, WeatherRequest request) {
        this.provider = provider;
        this.request = request;
    }

    // True when the timestamp lies in the past but less than maxAge ago.
    private static boolean isRecent(long lastModified, long maxAge) {
        // Example: with maxAge of 12 hours, a file written 11 hours ago is recent, one written 13
        // hours ago is stale, and one stamped in the future is also treated as stale.
        long now = System.currentTimeMillis();
        return now > lastModified && now < lastModified + maxAge;
    }

    @Override
    public final Object call() throws Exception {
        boolean finished = false;
        File newCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Hourly96.json");
        provider.fileHelper.lock(newCache);
        try {
            if (newCache.exists() && isRecent(newCache.lastModified(), TimeUnit.HOURS.toMillis(12L))) {
                finished = true;
            } else {
                File oldCache = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Hourly96.old.json");
                File newFile = new File(WeatherUtils.cacheDirFor(request.cityId, "OpenWeather") + "/" + "Hourly96.new.json");
                InputStream input = Api.getOpenWeather96Hourly(request.latitude, request.longitude, provider.client.getLanguage());
                // If the write fails, parsing and rotation are skipped and finished stays false
                // without a log entry here.
                if (provider.downloader.write(input, newFile)) {
                    JsonFileReader<_JsonHourly> newReader = new JsonFileReader<>(new HourlyRawToken());
                    _JsonHourly newData = newReader.read(newFile);
                    if (newData != null && newData.list != null && !newData.list.isEmpty()) {
                        // Each step's result is stored before combining, so the later renames are
                        // still attempted after an earlier failure; an absent file counts as
                        // success for the first two steps.
                        boolean removedOld = (!oldCache.exists() || oldCache.delete());
                        boolean currentToOld = (!newCache.exists() || newCache.renameTo(oldCache));
                        boolean newToCurrent = (newFile.renameTo(newCache));
                        finished = removedOld && currentToOld && newToCurrent;
                        if (finished)
                            WeatherDataConfig.logDatasourceUpdate("Open.Hourly", true);
                    }
                    if (!finished) {
                        // In debug mode the rejected download throws, which skips the fetchHourly
                        // retries and the load below; the lock is still released in finally.
                        if (WeatherDataConfig.debugMode)
                            throw new IllegalStateException("数据校验出现问题：" + request.cityName + ", " + newCache.getAbsolutePath());
                        WeatherDataConfig.logDatasourceUpdate("Open.Hourly", false);
                    }
                }
            }
        } finally {
            provider.fileHelper.unlock(newCache);
        }

        if (!finished) {
            finished = provider.fetchHourly(false, request);
        }
        if (!finished) {
            finished = provider.fetchHourly(true, request);
        }
        if (!finished) {
            WeatherDataConfig.logProxyUpdate("Open.Hourly", false);
        }
        ArrayList list = OpenWeatherProvider.loadHourly(provider, request);
        return list;
    }
}
