package app.weather.cache;

import app.weather.cache.WeatherLoaders.BaseLoader;
import model.DailyWeather;
import model.HourlyForecast;
import model.WeatherRequest;
import util.Pair;

import java.util.ArrayList;

/**
 * Tries the other sources one at a time and returns the first result that its own source accepts.
 */
public final class FallbackWeatherProvider extends BaseLoader {

    public final ArrayList<BaseLoader<Pair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>>> providers = new ArrayList<>();

    /**
     * @param excludeId 已被使用过的数据源
     */
    public FallbackWeatherProvider(int excludeId) {
        // Each fallback instance has its own fallback or validation turned off, so a failing
        // fallback cannot start another fallback chain.
        if (excludeId != 2) {
            WorldWeatherOnlineCacheLoader worldWeatherOnlineProvider = new WorldWeatherOnlineCacheLoader();
            worldWeatherOnlineProvider.fallbackEnabled = false;
            providers.add(worldWeatherOnlineProvider);
        }
        if (excludeId != 4) {
            OpenWeatherProvider openWeatherProvider = new OpenWeatherProvider();
            openWeatherProvider.validateCache = false;
            providers.add(openWeatherProvider);
        }
        if (excludeId != 3) {
            WeatherBitDataSource weatherBitDataSource = new WeatherBitDataSource();
            weatherBitDataSource.validateResult = false;
            providers.add(weatherBitDataSource);
        }
    }

    @Override
    public final Pair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> fetchAllRefresh(WeatherRequest request) {
        for (BaseLoader<Pair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> provider : providers) {
            Pair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = provider.fetchAllRefresh(request);
            if (provider.isValid(request, result)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public final boolean isValid(WeatherRequest data, Object o) {
        return false;
    }

    @Override
    public final Object fetchAll(WeatherRequest request) {
        return null;
    }
}
