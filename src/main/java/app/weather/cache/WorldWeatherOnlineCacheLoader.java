package app.weather.cache;

import accu.mapper.SearchResultConverter;

import app.io.FileLockHelper;
import app.io.JsonFileReader;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;

import app.util.ResultPair;

import java.io.File;
import java.util.ArrayList;

/**
 * Returns hourly and daily forecasts and falls back to another loader when the cached result is
 * stale.
 */
public final class WorldWeatherOnlineCacheLoader extends WorldWeatherOnlineLoader<ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>> {
    public boolean fallbackEnabled = true;

    @Override
    public final ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>>
    load(WeatherRequest params) {
        ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result = super.load(params);
        // Keeps the original result when fallback is disabled or the fallback returns null.
        if (fallbackEnabled && !isFresh(params, result)) {
            FallbackLoader loader = new FallbackLoader(2);
            ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> hours = loader.load(params);
            if (hours != null) {
                result = hours;
            }
        }
        return result;
    }

    @Override
    public final boolean isFresh(WeatherRequest params, ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> data) {
        // Freshness is judged only by the last hourly and last daily entry, both within the last
        // four hours.
        if (data != null && data.first != null && data.second != null && !data.first.isEmpty() && !data.second.isEmpty()) {
            HourlyForecast latestHours = data.first.get(data.first.size() - 1);
            DailyWeather latestDay = data.second.get(data.second.size() - 1);
            return isRecent(latestHours.time) && isRecent(latestDay.time);
        }
        return false;
    }

    @Override
    public final ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> readCachedData(WeatherRequest params) {
        File allInOne = new File(FileUtils.getDirectory(params.cacheId, "WorldWeatherOnline")
                + "/AllInOne.json");
        File allInOneOld = new File(FileUtils.getDirectory(params.cacheId, "WorldWeatherOnline")
                + "/AllInOne.old.json");
        FileLockHelper.lock(allInOne);
        try {
            JsonFileReader<_ApiResult_WeatherUpdate> reader = new JsonFileReader<>(new CachedUpdateTypeToken());
            // Entries are stamped with the file's modification time; a missing file gives 0.
            ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> pair = SearchResultConverter.toForecasts(reader.readFile(allInOne), params.id,
                    allInOne.lastModified(), params.timeZone);
            // Fills each empty half separately from the .old file, so hours and days may come from
            // different downloads.
            if (pair.first == null || pair.first.isEmpty() || pair.second == null || pair.second.isEmpty()) {
                ResultPair<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> oldPair = SearchResultConverter.toForecasts(reader.readFile(allInOneOld), params.id,
                        allInOneOld.lastModified(), params.timeZone);
                ArrayList<HourlyForecast> hours = pair.first == null || pair.first.isEmpty() ? oldPair.first : pair.first;
                ArrayList<DailyWeather> days = pair.second == null || pair.second.isEmpty() ? oldPair.second : pair.second;
                return new ResultPair<>(hours, days);
            }
            return pair;
        } finally {
            FileLockHelper.unlock(allInOne);
        }
    }

}
