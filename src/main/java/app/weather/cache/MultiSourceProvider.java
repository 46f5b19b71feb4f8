/*
 * Combines three forecast sources, keyed by ids 2, 3 and 4, into a SparseArray of per-source
 * PreviewImage results. readCache and fetch submit one task per source to the shared executor so
 * the sources run in parallel. They then wait on each future in key order and store every non-null
 * result under its sourceId. A source whose task fails or is interrupted is simply missing from
 * the returned array. isValid requires every source to be present and accepted by its own check,
 * while supportsOffline needs only one source.
 */
package app.weather.cache;

import android.util.SparseArray;

import app.weather.cache.ProviderHub.ProviderBase;
import app.data.WeatherDataConfig;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.PreviewImage;
import app.model.WeatherRequest;
import sync.Pair2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class MultiSourceProvider extends ProviderBase<SparseArray<PreviewImage>> {
    public static final int VERSION = 0;

    public final SparseArray<ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>>> providers = new SparseArray<>();

    public MultiSourceProvider() {
        providers.put(2, new WorldWeatherOnlineCacheLoader());
        providers.put(3, new WeatherBitDataSource());
        providers.put(4, new OpenWeatherProvider());
    }

    @Override
    public final boolean isValid(WeatherRequest request, SparseArray<PreviewImage> o) {
        // Validity is all-or-nothing: a null array, one missing entry or one rejected entry fails
        // the whole array. Example: entries for 2 and 4 only gives false because 3 is missing.
        SparseArray<PreviewImage> result = (SparseArray<PreviewImage>) o;
        if (result != null) {
            for (int i = 0; i < providers.size(); i++) {
                PreviewImage forecastPreview = result.get(providers.keyAt(i));
                if (forecastPreview == null || !providers.valueAt(i).isValid(request, forecastPreview.forecasts)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean supportsOffline(WeatherRequest request) {
        for (int i = 0; i < providers.size(); i++) {
            // Returns at the first source, in key order, that supports offline use.
            if (providers.valueAt(i).supportsOffline(request)) return true;
        }
        return false;
    }

    @Override
    public final SparseArray<PreviewImage> readCache(WeatherRequest request) {
        // Every task is submitted before any get call, so the cache reads overlap; the loop below
        // then blocks until each one has finished.
        ArrayList<Future<PreviewImage>> futures = new ArrayList<>();
        for (int i = 0; i < providers.size(); i++) {
            ForecastLoadTask callable = new ForecastLoadTask(request, providers.keyAt(i), providers.valueAt(i));
            Future<PreviewImage> future = WeatherDataConfig.executor.submit(callable);
            futures.add(future);
        }
        SparseArray<PreviewImage> result = new SparseArray<>();
        for (Future<PreviewImage> future : futures) {
            try {
                PreviewImage image = future.get();
                if (image != null) result.put(image.sourceId, image);
            } catch (ExecutionException | InterruptedException e) {
            }
        }
        return result;
    }

    @Override
    public final SparseArray<PreviewImage> fetch(WeatherRequest request) {
        // Same fan-out as readCache, but each task calls the source's fetch instead of its cached
        // read.
        ArrayList<Future<PreviewImage>> futures = new ArrayList<>();
        for (int i = 0; i < providers.size(); i++) {
            ForecastRefreshTask callable = new ForecastRefreshTask(request, providers.keyAt(i), providers.valueAt(i));
            Future<PreviewImage> future = WeatherDataConfig.executor.submit(callable);
            futures.add(future);
        }
        SparseArray<PreviewImage> result = new SparseArray<>();
        for (Future<PreviewImage> future : futures) {
            try {
                PreviewImage image = future.get();
                if (image != null) result.put(image.sourceId, image);
            } catch (ExecutionException | InterruptedException e) {
            }
        }
        return result;
    }

    @Override
    public final void addParams(WeatherRequest request, HashMap map) {
        for (int i = 0; i < providers.size(); i++) {
            // Each source adds its own parameters to the same map, in key order.
            providers.valueAt(i).addParams(request, map);
        }
    }

    /**
     * Wraps one source's cached read together with the id it was registered under, so the result
     * can be stored back under that key.
     */
    public static final class ForecastLoadTask implements Callable {
        public final WeatherRequest request;
        public final int sourceId;
        public final ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider;

        public ForecastLoadTask(WeatherRequest request, int sourceId, ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider) {
            this.request = request;
            this.sourceId = sourceId;
            this.provider = provider;
        }

        @Override
        public final Object call() throws Exception {
            int version = VERSION;
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = provider.readCache(request);
            int kind = request.cityId;
            return new PreviewImage(sourceId, result);
        }
    }

    /**
     * Like ForecastLoadTask, but it calls fetch instead of readCache.
     */
    public static final class ForecastRefreshTask implements Callable {
        public final WeatherRequest request;
        public final int sourceId;
        public final ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider;

        public ForecastRefreshTask(WeatherRequest request, int sourceId, ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider) {
            this.request = request;
            this.sourceId = sourceId;
            this.provider = provider;
        }

        @Override
        public final Object call() throws Exception {
            int version = VERSION;
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = provider.fetch(request);
            int kind = request.cityId;
            return new PreviewImage(sourceId, result);
        }
    }
}
