/*
 * Tries alternate weather sources in turn and returns the first result that the source's own
 * isValid accepts, or null if none does. The constructor builds the list in the order
 * WorldWeatherOnline, OpenWeather, WeatherBit. It leaves out the source whose id matches
 * excludeId, where the ids 2, 4 and 3 match the keys in MultiSourceProvider. It also sets each
 * source's fallback flag to false.
 */
package app.weather.cache;

import app.weather.cache.ProviderHub.ProviderBase;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;
import sync.Pair2;

import java.util.ArrayList;

public final class FallbackWeatherProvider extends ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {

    public final ArrayList<ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>>> providers = new ArrayList<>();

    /**
     * @param excludeId 已被使用过的数据源
     */
    public FallbackWeatherProvider(int excludeId) {
        // Example: excludeId 4 leaves WorldWeatherOnline then WeatherBit; a value such as 0 keeps
        // all three.
        if (excludeId != 2) {
            WorldWeatherOnlineCacheLoader worldWeatherOnlineProvider = new WorldWeatherOnlineCacheLoader();
            worldWeatherOnlineProvider.fallbackEnabled = false;
            providers.add(worldWeatherOnlineProvider);
        }
        if (excludeId != 4) {
            OpenWeatherProvider openWeatherProvider = new OpenWeatherProvider();
            // With this false, OpenWeatherProvider.fetch does not build another
            // FallbackWeatherProvider, so fallbacks do not nest.
            openWeatherProvider.validateCache = false;
            providers.add(openWeatherProvider);
        }
        if (excludeId != 3) {
            WeatherBitDataSource weatherBitDataSource = new WeatherBitDataSource();
            weatherBitDataSource.useFallback = false;
            providers.add(weatherBitDataSource);
        }
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fetch(WeatherRequest request) {
        for (ProviderBase<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider : providers) {
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = provider.fetch(request);
            if (provider.isValid(request, result)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public final boolean isValid(WeatherRequest data, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> o) {
        return false;
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCache(WeatherRequest request) {
        return null;
    }
}
