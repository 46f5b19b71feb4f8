/*
 * Wraps one HourlyForecast. Direct fields come back as they are, and the rest are read through
 * hourly.getDetail with numeric type ids. Every numeric detail goes through getNumber, which
 * returns 0 both when the detail is missing and when its value does not parse, so a 0 from these
 * getters cannot tell an absent value from a real zero. Text details return "" or "-" instead.
 */
package ixsanix.app.weather.base.entities;

import app.model.HourlyForecast;
import app.model.WeatherDetail;

/**
 * The detail screens' view of an app.model.HourlyForecast; detail values are read by their type
 * id (see WeatherIconMapper.getTitleId). The hourly id is the hour since the epoch.
 */
public final class HourlyWeatherEntity {
    public final HourlyForecast hourly;

    public HourlyWeatherEntity(HourlyForecast hourly) {
        this.hourly = hourly;
    }

    public long getTime() {
        return hourly.time;
    }

    public long getTimeMillis() {
        return hourly.time;
    }

    public int getHourlyId() {
        // Integer division of epoch milliseconds by 3,600,000 gives whole hours. For example,
        // 7,200,000 ms and 10,799,999 ms both give 2, so every time within one hour maps to the
        // same id.
        return (int) (hourly.time / 3600000L);
    }

    public int getWeatherCode() {
        return hourly.conditionCode;
    }

    public String getDescription() {
        return hourly.description;
    }

    public double getTemperature() {
        return hourly.temperature;
    }

    public double getHighTemperature() {
        return hourly.temperature;
    }

    public double getLowTemperature() {
        return hourly.feelsLike;
    }

    public double getRealFeelTemperature() {
        return hourly.feelsLike;
    }

    public double getPrecipitationProbability() {
        return hourly.precipitationProbability;
    }

    public double getWetBulbTemperature() {
        return getNumber(11);
    }

    public double getDewPoint() {
        return getNumber(12);
    }

    public double getWindSpeed() {
        return getNumber(13);
    }

    public double getWindDegrees() {
        return getNumber(14);
    }

    public String getWindDirection() {
        WeatherDetail detail = hourly.getDetail(15);
        // Unlike the daily view, no leading space is added. A missing detail or a null value gives
        // an empty string.
        return detail == null || detail.value == null ? "" : detail.value;
    }

    public double getWindGust() {
        return getNumber(17);
    }

    public double getHumidity() {
        return getNumber(21);
    }

    public double getVisibility() {
        return getNumber(22);
    }

    public double getCeiling() {
        return getNumber(23);
    }

    public double getCloudCover() {
        return getNumber(24);
    }

    public double getRainProbability() {
        return getNumber(26);
    }

    public double getRainAmount() {
        return getNumber(27);
    }

    public double getSnowProbability() {
        return getNumber(28);
    }

    public double getSnowAmount() {
        return getNumber(29);
    }

    public double getIceProbability() {
        return getNumber(30);
    }

    public double getIceAmount() {
        return getNumber(31);
    }

    public String getUvIndex() {
        WeatherDetail detail = hourly.getDetail(32);
        // A missing detail gives "-"; a detail that is present returns its value as is, null
        // included.
        return detail == null ? "-" : detail.value;
    }

    public double getNumber(int type) {
        WeatherDetail detail = hourly.getDetail(type);
        try {
            // A non-numeric value such as "n/a" is caught and reads as 0, the same as a missing
            // detail.
            return detail == null ? 0 : Double.parseDouble(detail.value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
