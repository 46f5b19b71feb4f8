/*
 * Produces hourly and daily forecast lists from the per-city WorldWeatherOnline cache. fetch lets
 * the parent loader refresh and read the cache, then checks the result with isValid. If the result
 * is empty or stale and fallbackEnabled is set, it asks a FallbackWeatherProvider and keeps that
 * result only when it is non-null. readCache converts AllInOne.json while holding the same
 * per-file lock that the parent's writers take. It fills an empty hourly or daily half from
 * AllInOne.old.json.
 */
package app.weather.cache;

import accu.mapper.SearchResultConverter;

import app.io.FileLockHelper;
import storage.JsonFileReader;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;

import sync.Pair2;

import java.io.File;
import java.util.ArrayList;

public final class WorldWeatherOnlineCacheLoader extends WorldWeatherOnlineLoader<Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {
    /**
     * When false, fetch returns the parent's result as is, even if isValid rejects it.
     */
    public boolean fallbackEnabled = true;

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>
    fetch(WeatherRequest params) {
        Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = super.fetch(params);
        if (fallbackEnabled && !isValid(params, result)) {
            FallbackWeatherProvider loader = new FallbackWeatherProvider(2);
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> hours = loader.fetch(params);
            // A null from the fallback leaves the stale or empty parent result in place rather
            // than returning null.
            if (hours != null) {
                result = hours;
            }
        }
        return result;
    }

    @Override
    public final boolean isValid(WeatherRequest params, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> data) {
        // Only the last element of each list is checked. Both lists must be non-empty and both
        // last timestamps must pass isRecent; a last daily entry five hours old makes the whole
        // result invalid.
        if (data != null && data.first != null && data.second != null && !data.first.isEmpty() && !data.second.isEmpty()) {
            HourlyForecast latestHours = data.first.get(data.first.size() - 1);
            DailyWeather latestDay = data.second.get(data.second.size() - 1);
            return isRecent(latestHours.timestamp) && isRecent(latestDay.timestamp);
        }
        return false;
    }

    @Override
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCache(WeatherRequest params) {
        File allInOne = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                + "/AllInOne.json");
        File allInOneOld = new File(WeatherUtils.cacheDirFor(params.cityId, "WorldWeatherOnline")
                + "/AllInOne.old.json");
        // Same lock key as fetchAllInOne and fetchAllInOneByLocation, so the files are not read
        // while they are being rotated.
        FileLockHelper.lock(allInOne);
        try {
            JsonFileReader<_ApiResult_WeatherUpdate> reader = new JsonFileReader<>(new CachedUpdateTypeToken());
            // File.lastModified gives 0 for a missing file, and the file time is passed to the
            // converter along with the city and time zone.
            Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> pair = SearchResultConverter.toForecasts(reader.read(allInOne), params.cityId,
                    allInOne.lastModified(), params.timeZone);
            // Each half is replaced on its own. If the current file has hours but no days, the
            // hours come from the current file and the days from the old file; an old half can
            // itself be null or empty.
            if (pair.first == null || pair.first.isEmpty() || pair.second == null || pair.second.isEmpty()) {
                Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> oldPair = SearchResultConverter.toForecasts(reader.read(allInOneOld), params.cityId,
                        allInOneOld.lastModified(), params.timeZone);
                ArrayList<HourlyForecast> hours = pair.first == null || pair.first.isEmpty() ? oldPair.first : pair.first;
                ArrayList<DailyWeather> days = pair.second == null || pair.second.isEmpty() ? oldPair.second : pair.second;
                return new Pair2<>(hours, days);
            }
            return pair;
        } finally {
            FileLockHelper.unlock(allInOne);
        }
    }

}
