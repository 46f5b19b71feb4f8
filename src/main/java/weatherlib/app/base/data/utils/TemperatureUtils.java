/*
 * Static helpers that pass metric values to UnitFormatter, plus two that compute directly: a
 * rounded precipitation chance and a Celsius-to-Fahrenheit conversion.
 */
package weatherlib.app.base.data.utils;

import app.pro.UnitFormatter;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;
import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import settings.DeviceUtils;

/**
 * Formatting in the units set in settings; the work is done by app.pro.UnitFormatter.
 */
public final class TemperatureUtils {
    public static String formatTemperature(double tempC, boolean withUnit) {
        return UnitFormatter.formatTemperature(tempC, withUnit);
    }

    public static int getPrecipitationChance(DailyWeatherEntity daily) {
        // Rounds half up, e.g. 49.5 gives 50 and 49.4 gives 49.
        return (int) Math.round(daily.getPrecipitationChance());
    }

    public static String formatWindSpeed(double kmh) {
        return UnitFormatter.formatSpeed(kmh);
    }

    public static String formatTemperature(HourlyWeatherEntity hourly, boolean withUnit) {
        return UnitFormatter.formatTemperature(hourly.getTemperature(), withUnit);
    }

    public static String formatTemperatureValue(double tempC, boolean withUnit) {
        return UnitFormatter.formatTemperature(tempC, withUnit);
    }

    /**
     * The temperature in the unit set in settings.
     */
    public static double convertTemperature(double tempC) {
        // Fahrenheit is C × 1.8 + 32, e.g. 25 gives 77 and −40 stays −40.
        return DeviceUtils.DeviceInfo.isCelsius() ? tempC : tempC * 1.8 + 32;
    }

    public static String formatDistance(double km) {
        return UnitFormatter.formatDistance(km);
    }

    public static String formatPrecipitation(double milli) {
        return UnitFormatter.formatPrecipitation(milli);
    }

    public static String formatSnow(double milli) {
        // Snow goes through the precipitation formatter, so it shows in the same unit as rain.
        return UnitFormatter.formatPrecipitation(milli);
    }
}
