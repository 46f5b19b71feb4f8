package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

/**
 * WeatherBit weather condition: icon, code and description.
 */
public class _weather {
    public String icon;
    /**
     * Shared by the daily and hourly beans of this package.
     */
    public int code;
    public String description;
}
