package fenvaro.lib.weather.weather_data_api.bean.open_weather;

/**
 * OpenWeather day-part temperatures ("temp" and "feels_like" of a daily item).
 */
public class _temp {
    /**
     * A missing key leaves 0, which cannot be told from a real reading of 0.
     */
    public double day;
    public double min;
    public double max;
    public double night;
    public double eve;
    public double morn;
}
