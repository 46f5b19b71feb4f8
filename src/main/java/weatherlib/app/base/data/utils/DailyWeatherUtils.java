/*
 * Turns a city's daily and hourly model objects into new lists of display entities, and builds
 * date and hour formatters for a given time zone. Daily lists come either from
 * WeatherData.getDailyForecasts or from the cityQuery of a CityWeatherRepository. The formatter
 * patterns are read from settings on each call.
 */
package weatherlib.app.base.data.utils;

import app.data.WeatherData;
import app.model.DailyWeather;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import app.model.HourlyForecast;

import settings.DeviceUtils;

import weathercore.data.CityWeatherRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class DailyWeatherUtils {
    /**
     * Returns a fresh list on each call, so callers may keep or change it.
     */
    public static ArrayList<DailyWeatherEntity> getDailyForecasts(WeatherData data) {
        ArrayList<DailyWeatherEntity> list = new ArrayList<>();
        for (DailyWeather daily : data.getDailyForecasts()) {
            list.add(new DailyWeatherEntity(daily));
        }
        return list;
    }

    public static ArrayList<DailyWeatherEntity> getDailyWeatherList(CityWeatherRepository city) {
        ArrayList<DailyWeatherEntity> list = new ArrayList<>();
        for (DailyWeather daily : city.data.cityQuery.getDailyList()) {
            list.add(new DailyWeatherEntity(daily));
        }
        return list;
    }

    /**
     * The hours not yet over, at most the given count (none or 0: all).
     */
    public static ArrayList<HourlyWeatherEntity> getHourlyList(CityWeatherRepository city, int... count) {
        ArrayList<HourlyWeatherEntity> list = new ArrayList<>();
        // The count array is passed on unchanged to getHourlyList.
        for (HourlyForecast hourly : city.data.cityQuery.getHourlyList(count)) {
            list.add(new HourlyWeatherEntity(hourly));
        }
        return list;
    }

    public static SimpleDateFormat getTimeFormat(TimeZone timeZone) {
        // A new format is built per call, since SimpleDateFormat isn't thread-safe and each caller
        // sets its own zone. A pattern change in settings takes effect on the next call.
        SimpleDateFormat format = new SimpleDateFormat(DeviceUtils.DeviceInfo.getHourPattern(), Locale.getDefault());
        format.setTimeZone(timeZone);
        return format;
    }

    public static SimpleDateFormat getDateFormat(TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DeviceUtils.DeviceInfo.getShortDatePattern(), Locale.getDefault());
        format.setTimeZone(timeZone);
        return format;
    }
}
