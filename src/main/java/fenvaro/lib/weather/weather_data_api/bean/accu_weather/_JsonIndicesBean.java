package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * One AccuWeather life index for one day.
 */
public class _JsonIndicesBean {
    public String Name;
    /**
     * ID identifies the kind of index, and Name is its label.
     */
    public int ID;
    public String LocalDateTime;
    public long EpochDateTime;
    public String Category;
    public String Text;
}
