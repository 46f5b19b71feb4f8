/*
 * Holds one WeatherBit hourly forecast answer as plain public fields whose names are the JSON keys
 * as they stand. The place (city name, time zone, coordinates, country code) sits at the top
 * level, and the list data holds the per-hour items, each nesting its condition in the package's
 * shared _weather class.
 */
package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * WeatherBit hourly forecast (120 hours).
 */
public class _JsonHourly {
    public List<_hourly> data;
    public String city_name;
    public String timezone;
    public double lat;
    public double lon;
    public String country_code;

    public static class _hourly {
        public String timestamp_local;
        public String timestamp_utc;
        public long ts;
        public double temp;
        public double app_temp;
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
        public _weather weather;
        public String pod;
    }
}
