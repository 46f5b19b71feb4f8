package widgetdata;

import app.data.WeatherData;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherRequest;

import java.util.ArrayList;

/**
 * The data a widget draws from: the city and its forecasts at the time of the draw.
 */
public final class LayoutBinding {
    public final WeatherData record;
    public final WeatherRequest request;
    public final ArrayList<DailyWeather> daily;
    public final ArrayList<HourlyForecast> hourly;

    /**
     * Every field is read once, here. Later reassignments inside record are not seen by this
     * binding.
     */
    public LayoutBinding(WeatherData record) {
        this.record = record;
        this.request = record.cityData;
        this.daily = record.getDailyForecasts();
        this.hourly = record.getHourlyForecasts();
    }
}
