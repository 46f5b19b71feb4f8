/*
 * An immutable forecast for one hour of a city; it adds the source name, condition and icon, a day
 * flag, temperatures, precipitation chance and a list of details to Observation. getDetail finds a
 * detail by a linear scan, and the hour turns stale one hour after its start time.
 */
package app.model;

import java.util.ArrayList;

public final class HourlyForecast extends Observation {
    public final String source;
    /**
     * Hour of day, 0 to 23, in the city's time zone.
     */
    public final int hourIndex;
    /**
     * WeatherIconMapper code, 0 to 14.
     */
    public final int conditionCode;
    public final int iconRes;
    public final String description;
    public final boolean isDay;
    public final double temperature;
    public final double feelsLike;
    /**
     * Percent, 0 to 100.
     */
    public final double precipitationProbability;
    public final ArrayList<WeatherDetail> details;

    public HourlyForecast(int cityId, long time, String source, long timestamp, int hourIndex, int conditionCode,
                          int iconRes, String description, boolean isDay, double temperature, double feelsLike,
                          double precipitationProbability, ArrayList<WeatherDetail> details) {
        super(cityId, time, timestamp);
        this.source = source;
        this.hourIndex = hourIndex;
        this.conditionCode = conditionCode;
        this.iconRes = iconRes;
        this.description = description;
        this.isDay = isDay;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.precipitationProbability = precipitationProbability;
        // A null list becomes an empty one, so getDetail and callers can loop over it without a
        // null check.
        this.details = details == null ? new ArrayList<WeatherDetail>() : details;
    }

    /**
     * The detail of the given type id, or null.
     */
    public WeatherDetail getDetail(int type) {
        // Returns the first match in list order, so a later detail with the same type is never
        // returned.
        for (WeatherDetail detail : details) {
            if (detail.type == type) {
                return detail;
            }
        }
        return null;
    }

    @Override
    public boolean isStale() {
        // Example: an hour starting at 14:00 turns stale at exactly 15:00, because <= includes the
        // boundary.
        return time + 3600000L <= System.currentTimeMillis();
    }
}
