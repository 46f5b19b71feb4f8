package app.model;

import java.util.ArrayList;

import sync.Pair2;

/**
 * The forecasts of one data source, shown side by side with the others before switching.
 */
public final class PreviewImage {
    public final int sourceId;
    /**
     * first: hourly, second: daily; either may be null.
     */
    public final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> forecasts;

    public PreviewImage(int sourceId, Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> forecasts) {
        this.sourceId = sourceId;
        this.forecasts = forecasts;
    }

    /**
     * The first hourly forecast that is not over yet, or null.
     */
    public HourlyForecast getCurrent() {
        // A null pair or a null hourly list both give null.
        if (forecasts == null || forecasts.first == null) {
            return null;
        }
        // The list order alone decides which hour counts as current; the first entry not yet over
        // is returned.
        for (HourlyForecast hourly : forecasts.first) {
            if (!hourly.isStale()) {
                return hourly;
            }
        }
        return null;
    }
}
