/*
 * Wraps one DailyWeather and exposes its values through getters. Plain fields come back directly,
 * while extra values are looked up in daily.details by a numeric type id. getNumber is the common
 * path for numeric details: it parses the detail's string value and returns the caller's fallback
 * when the detail is missing or the value does not parse.
 */
package ixsanix.app.weather.base.entities;

import app.model.DailyWeather;
import app.model.WeatherDetail;

/**
 * The service's view of an app.model.DailyWeather; detail values are read by their type id.
 */
public final class DailyWeatherEntity {
    public final DailyWeather daily;

    public DailyWeatherEntity(DailyWeather daily) {
        this.daily = daily;
    }

    public double getMaxTemperature() {
        return daily.maxTemperature;
    }

    public double getMinTemperature() {
        return daily.minTemperature;
    }

    public long getSunsetTime() {
        return daily.sunset;
    }

    public long getSunriseTime() {
        return daily.sunrise;
    }

    public long getMoonriseTime() {
        return daily.moonrise;
    }

    public long getMoonsetTime() {
        return daily.moonset;
    }

    public long getTimeMillis() {
        return daily.time;
    }

    public double getDaylightHours() {
        return daily.dayLength;
    }

    public int getDayIconCode() {
        return daily.conditionCode;
    }

    public int getNightIconCode() {
        return daily.conditionCode;
    }

    public double getMaxFeelsLike() {
        // Falls back to the day's maxTemperature, so a day without detail 51 shows its max
        // temperature rather than 0.
        return getNumber(51, daily.maxTemperature);
    }

    public double getMinFeelsLike() {
        return getNumber(53, daily.minTemperature);
    }

    public double getPrecipitationChance() {
        return daily.dayPrecipitation;
    }

    public String getUvIndex() {
        WeatherDetail detail = daily.details.get(32);
        // A missing detail gives "-"; a detail that is present returns its value as is, null
        // included.
        return detail == null ? "-" : detail.value;
    }

    public double getWindSpeed() {
        // Falls back to 0 when detail 13 is missing or unparseable.
        return getNumber(13, 0);
    }

    public String getWindDirection() {
        WeatherDetail detail = daily.details.get(15);
        // Prefixes a space so the text can be appended straight after a number; for example, a
        // value of "SW" gives " SW".
        return detail == null || detail.value == null ? "" : " " + detail.value;
    }

    public double getNumber(int type, double fallback) {
        WeatherDetail detail = daily.details.get(type);
        try {
            return detail == null ? fallback : Double.parseDouble(detail.value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long getTime() {
        return daily.time;
    }
}
