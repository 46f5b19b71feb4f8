/*
 * Maps WeatherBit's daily forecast: the data list of days plus top-level location fields for city
 * name, time zone, coordinates and country code. Each day holds temperatures, wind, pressure,
 * visibility, clouds, precipitation, UV, one weather object, and sun and moon times.
 */
package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * WeatherBit 16-day daily forecast.
 */
public class _JsonDaily {
    public List<_daily> data;
    public String city_name;
    public String timezone;
    public double lat;
    public double lon;
    public String country_code;

    public static class _daily {
        public String valid_date;
        public long ts;
        public double temp;
        public double max_temp;
        public double min_temp;
        public double app_max_temp;
        public double app_min_temp;
        public double rh;
        public double dewpt;
        public double wind_spd;
        public double wind_gust_spd;
        public double wind_dir;
        public String wind_cdir;
        public String wind_cdir_full;
        public double pres;
        public double vis;
        public double clouds;
        public double pop;
        public double precip;
        public double snow;
        public double uv;
        /**
         * A single object, not a list like the weather field in the OpenWeather beans.
         */
        public _weather weather;
        public long sunrise_ts;
        public long sunset_ts;
        public long moonrise_ts;
        public long moonset_ts;
        public double moon_phase;
    }
}
