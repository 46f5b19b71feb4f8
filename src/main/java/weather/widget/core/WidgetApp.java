/*
 * Adapts the app's stored cities and forecasts for the widgets. The two shared DataProvider
 * instances differ only in how they find a city: provider looks it up by city id, and manager by
 * position in CityRepository's list. Forecast getters copy each app model into flat widget
 * records, number hours and days by their order, and take humidity from the detail list. Refresh
 * calls go to the city's WeatherData, and updateWidgets redraws through BaseWidget.
 */
package weather.widget.core;

import android.content.Context;

import app.data.CityRepository;
import app.data.WeatherData;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;

import remote.WidgetEnv;

import settings.DeviceUtils;

import widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;

/**
 * The widgets' view of the app's cities and forecasts (CityRepository, WeatherData), by city id
 * (getDataProvider) or by index in the city list (getDataManager).
 */
public class WidgetApp {
    public static boolean debugEnabled = false;
    public static boolean showResolution = false;
    /**
     * Looks cities up by city id.
     */
    public static final DataProvider provider = new DataProvider(false);
    /**
     * Looks cities up by position in CityRepository.getCities().
     */
    public static final DataProvider manager = new DataProvider(true);

    /**
     * Null until WidgetEnv.application is set; isInitialized tests the same field.
     */
    public static Context getContext() {
        return WidgetEnv.application;
    }

    public static Executor getExecutor() {
        return WidgetEnv.executor;
    }

    public static DataProvider getDataProvider() {
        return provider;
    }

    public static DataProvider getDataManager() {
        return manager;
    }

    /**
     * Redraws every placed widget.
     */
    public static void updateWidgets() {
        BaseWidget.refreshAll();
    }

    public static final class City {
        public final int id;
        public final String name;
        public final TimeZone timeZone;

        /**
         * Copies the id, name and time zone out of data.cityData. data must not be null, which
         * getCity checks before calling this.
         */
        public City(WeatherData data) {
            this.id = data.cityData.cityId;
            this.name = data.cityData.cityName;
            this.timeZone = data.cityData.timeZone;
        }
    }

    public static class HourlyWeather {
        public final int id;
        public final long time;
        public final int weatherCode;
        public final boolean isDaytime;
        public final double temperature;
        public final String description;
        public final int humidity;

        /**
         * id is the hour's position in the forecast list, as numbered by getHourlyForecasts.
         */
        public HourlyWeather(int id, HourlyForecast hourly) {
            this.id = id;
            this.time = hourly.time;
            this.weatherCode = hourly.conditionCode;
            this.isDaytime = hourly.isDay;
            this.temperature = hourly.temperature;
            this.description = hourly.description;
            // Detail type 21 is read as humidity. The cast truncates, so 64.8 becomes 64, and a
            // missing or unreadable detail gives 0.
            this.humidity = (int) detail(hourly.details, 21);
        }
    }

    /**
     * An hour as the auto widget reads it: the icon code, whole degrees and the rain chance.
     */
    public static final class Hourly extends HourlyWeather {
        public final int iconCode;
        public final boolean isDay;
        public final int temp;
        public final int probability;

        /**
         * Keeps the parent's fields and adds rounded copies. For example, 21.5° gives temp 22, and
         * Math.round maps -0.5 to 0.
         */
        public Hourly(int id, HourlyForecast hourly) {
            super(id, hourly);
            this.iconCode = hourly.conditionCode;
            this.isDay = hourly.isDay;
            this.temp = (int) Math.round(hourly.temperature);
            // The probability is rounded to a whole number, so 39.6 becomes 40.
            this.probability = (int) Math.round(hourly.precipitationProbability);
        }
    }

    public static class DailyWeather {
        public final int id;
        public final int dayIndex;
        public final long time;
        public final int weatherCode;
        public final double maxTemperature;
        public final double minTemperature;
        public final int humidity;

        public DailyWeather(int dayIndex, app.model.DailyWeather daily) {
            // Both id and dayIndex hold the day's position in the list.
            this.id = dayIndex;
            this.dayIndex = dayIndex;
            this.time = daily.time;
            this.weatherCode = daily.conditionCode;
            this.maxTemperature = daily.maxTemperature;
            this.minTemperature = daily.minTemperature;
            this.humidity = (int) detail(daily.dayDetails, 21);
        }
    }

    /**
     * A day as the auto widget reads it: whole degrees and the rain chance.
     */
    public static final class Daily extends DailyWeather {
        public final int iconCode;
        public final int highTemp;
        public final int lowTemp;
        public final int probability;

        public Daily(int dayIndex, app.model.DailyWeather daily) {
            super(dayIndex, daily);
            this.iconCode = daily.conditionCode;
            // Rounded the same way as Hourly.temp: a max of 27.4 gives highTemp 27.
            this.highTemp = (int) Math.round(daily.maxTemperature);
            this.lowTemp = (int) Math.round(daily.minTemperature);
            this.probability = (int) Math.round(daily.dayPrecipitation);
        }
    }

    /**
     * Returns the first detail whose type matches, parsed as a double; later details of the same
     * type are not read. A null value makes parseDouble throw NullPointerException, which is
     * caught like a bad number, so both give 0. A null list or no match also gives 0.
     */
    static double detail(List<WeatherDetail> details, int type) {
        if (details != null) {
            for (WeatherDetail detail : details) {
                if (detail.type == type) {
                    try {
                        return Double.parseDouble(detail.value);
                    } catch (NumberFormatException | NullPointerException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Cities by id (the auto widget) or by index in the city list (the 5x2 widget).
     */
    public static final class DataProvider {
        public final boolean byIndex;

        public DataProvider(boolean byIndex) {
            this.byIndex = byIndex;
        }

        public boolean isInitialized() {
            return WidgetEnv.application != null;
        }

        public boolean isReady() {
            return isInitialized();
        }

        public int getCityCount() {
            return CityRepository.cityCount();
        }

        public City getCity(int cityIdOrIndex) {
            // The same int is either an index or an id, depending on byIndex. An index outside the
            // list gives null through byIndex.
            WeatherData data = byIndex ? byIndex(cityIdOrIndex) : CityRepository.findCityById(cityIdOrIndex);
            return data == null ? null : new City(data);
        }

        /**
         * The city to use when the stored one is gone: the first city, or -1 when there is none.
         */
        public int resolveCityId(int cityId) {
            // The result depends only on the current list, not on the id passed. It is the first
            // city's id, or -1 when the list is empty.
            ArrayList<WeatherData> cities = CityRepository.getCities();
            return cities.isEmpty() ? -1 : cities.get(0).cityData.cityId;
        }

        public int resolveCityIndex(int index) {
            // Returns index 0 when any city exists, otherwise -1.
            return CityRepository.cityCount() > 0 ? 0 : -1;
        }

        public boolean is24HourFormat() {
            return DeviceUtils.DeviceInfo.is24HourFormat();
        }

        public boolean isCelsius() {
            return DeviceUtils.DeviceInfo.isCelsius();
        }

        public String getDatePattern() {
            return DeviceUtils.DeviceInfo.getDatePattern();
        }

        public String getDateFormat() {
            // Returns the same pattern as getDatePattern.
            return DeviceUtils.DeviceInfo.getDatePattern();
        }

        public List<Hourly> getHourlyForecasts(int cityId) {
            List<Hourly> list = new ArrayList<>();
            WeatherData data = CityRepository.findCityById(cityId);
            if (data != null) {
                for (HourlyForecast hourly : data.getHourlyForecasts()) {
                    // list.size() before the add is the new item's position, so ids run 0, 1, 2 in
                    // forecast order.
                    list.add(new Hourly(list.size(), hourly));
                }
            }
            return list;
        }

        public List<Daily> getDailyForecasts(int cityId) {
            List<Daily> list = new ArrayList<>();
            WeatherData data = CityRepository.findCityById(cityId);
            if (data != null) {
                for (app.model.DailyWeather daily : data.getDailyForecasts()) {
                    list.add(new Daily(list.size(), daily));
                }
            }
            return list;
        }

        public List<HourlyWeather> getHourlyWeather(int index) {
            WeatherData data = byIndex(index);
            // Turns the index into a city id first; with no city at that index, -1 is passed as
            // the id. The copy widens List<Hourly> to List<HourlyWeather>.
            return new ArrayList<HourlyWeather>(getHourlyForecasts(data == null ? -1 : data.cityData.cityId));
        }

        public List<DailyWeather> getDailyWeather(int index) {
            WeatherData data = byIndex(index);
            return new ArrayList<DailyWeather>(getDailyForecasts(data == null ? -1 : data.cityData.cityId));
        }

        public void refreshHourly(int cityId) {
            WeatherData data = CityRepository.findCityById(cityId);
            if (data != null) {
                // refreshDaily, requestHourlyUpdate and requestDailyUpdate all end in this same
                // call, so hourly and daily refreshes are not told apart.
                data.requestUpdate(new int[0], 8);
            }
        }

        public void refreshDaily(int cityId) {
            refreshHourly(cityId);
        }

        public void requestHourlyUpdate(int cityId) {
            refreshHourly(cityId);
        }

        public void requestDailyUpdate(int cityId) {
            refreshHourly(cityId);
        }

        WeatherData byIndex(int index) {
            ArrayList<WeatherData> cities = CityRepository.getCities();
            // Bounds-checked: a negative index, or one at or past the end, gives null instead of
            // throwing.
            return index >= 0 && index < cities.size() ? cities.get(index) : null;
        }
    }
}
