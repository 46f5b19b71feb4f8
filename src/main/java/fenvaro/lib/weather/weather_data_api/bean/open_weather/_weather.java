package fenvaro.lib.weather.weather_data_api.bean.open_weather;

/**
 * OpenWeather weather condition: id, group, description and icon.
 */
public class _weather {
    /**
     * Shared by the daily, hourly and One Call beans of this package.
     */
    public int id;
    public String main;
    public String description;
    public String icon;
}
