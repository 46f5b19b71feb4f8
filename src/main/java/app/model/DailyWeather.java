/*
 * Holds one day's forecast for a city as an immutable Observation: sun and moon times, the
 * temperature range, day and night conditions with their icons and precipitation, and two lists of
 * weather details. The constructor replaces null detail lists with empty ones and indexes the day
 * details by type in details, so a lookup by type needs no scan. A day counts as stale a full 24
 * hours after its time.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

public final class DailyWeather extends Observation {
    public final long sunrise;
    public final long sunset;
    /**
     * Hours of sun (AccuWeather) or of daylight.
     */
    public final double dayLength;
    public final long moonrise;
    public final long moonset;
    public final double minTemperature;
    public final double maxTemperature;
    /**
     * False when the source gives no separate night forecast; the night fields then repeat the
     * day or stay null.
     */
    public final boolean hasNight;
    /**
     * WeatherIconMapper code of the day, 0 to 14.
     */
    public final int conditionCode;
    public final int dayIconRes;
    public final int nightIconRes;
    public final String dayDescription;
    public final String dayDetail;
    public final String nightDescription;
    public final String nightDetail;
    /**
     * Percent, 0 to 100.
     */
    public final double dayPrecipitation;
    /**
     * Same percent scale as dayPrecipitation.
     */
    public final double nightPrecipitation;
    public final String summary;
    public final ArrayList<WeatherDetail> dayDetails;
    public final ArrayList<WeatherDetail> nightDetails;
    /**
     * The day details by type id.
     */
    public final HashMap<Integer, WeatherDetail> details = new HashMap<>();

    public DailyWeather(int cityId, long time, long timestamp, long sunrise, long sunset, double dayLength,
                        long moonrise, long moonset, double minTemperature, double maxTemperature, boolean hasNight,
                        int conditionCode, int dayIconRes, int nightIconRes, String dayDescription, String dayDetail,
                        String nightDescription, String nightDetail, double dayPrecipitation,
                        double nightPrecipitation, String summary, ArrayList<WeatherDetail> dayDetails,
                        ArrayList<WeatherDetail> nightDetails) {
        super(cityId, time, timestamp);
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.dayLength = dayLength;
        this.moonrise = moonrise;
        this.moonset = moonset;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.hasNight = hasNight;
        this.conditionCode = conditionCode;
        this.dayIconRes = dayIconRes;
        this.nightIconRes = nightIconRes;
        this.dayDescription = dayDescription;
        this.dayDetail = dayDetail;
        this.nightDescription = nightDescription;
        this.nightDetail = nightDetail;
        this.dayPrecipitation = dayPrecipitation;
        this.nightPrecipitation = nightPrecipitation;
        this.summary = summary;
        // Null lists become empty ones, so callers can iterate over both without a null check.
        this.dayDetails = dayDetails == null ? new ArrayList<WeatherDetail>() : dayDetails;
        this.nightDetails = nightDetails == null ? new ArrayList<WeatherDetail>() : nightDetails;
        // Only the day details are indexed, and when two share a type the later one wins, because
        // put overwrites.
        for (WeatherDetail detail : this.dayDetails) {
            details.put(detail.type, detail);
        }
    }

    @Override
    public boolean isStale() {
        // Example: a day whose time is local midnight turns stale at the next midnight; the <=
        // makes that exact instant stale.
        return time + 24 * 3600000L <= System.currentTimeMillis();
    }
}
