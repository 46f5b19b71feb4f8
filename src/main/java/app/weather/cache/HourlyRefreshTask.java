/*
 * Runs the hourly half of AccuForecastProvider.fetch on the executor. Unless the provider
 * supportsOffline, it downloads hourly72.json directly, retries once through the proxy, and logs a
 * failed update only when both attempts fail. It then returns loadHourly's result.
 */
package app.weather.cache;

import app.data.WeatherDataConfig;
import app.model.WeatherRequest;

import java.util.concurrent.Callable;

/**
 * ============================================================
 * Task: Refresh hourly data
 * ============================================================
 */
public final class HourlyRefreshTask implements Callable {

    public final AccuForecastProvider provider;
    public final WeatherRequest request;

    public HourlyRefreshTask(AccuForecastProvider provider, WeatherRequest request) {
        this.provider = provider;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        // 逐时数据更新
        if (!provider.supportsOffline(request)) {
            // Loading runs even after a failed download, so the caller still gets the existing
            // hourly72.json or its .old backup.
            if (!provider.fetchHourly(false, request)) {
                if (!provider.fetchHourly(true, request)) {
                    WeatherDataConfig.logProxyUpdate("Accu.Hourly", false);
                }
            }
        }
        return provider.loadHourly(request);
    }
}
