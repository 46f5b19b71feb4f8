/*
 * Maps OpenWeather One Call into an hourly list and a daily list. Hourly items carry flat
 * temperature numbers, while daily items carry _temp day-part objects along with sunrise, sunset,
 * moonrise and moonset times. The hourly _parse_isDay is filled by mapping code, not by the
 * parser.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * OpenWeather One Call: hourly (48 h) and daily (8 days) forecasts.
 */
public class _JsonOneCall {
    public List<_hourly> hourly;
    public List<_daily> daily;

    /**
     * Being transient, _parse_isDay is skipped by Gson and by Java serialization, so it stays
     * false until mapping code sets it.
     */
    public static class _hourly {
        public long dt;
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double uvi;
        public double clouds;
        public double visibility;
        public double wind_speed;
        public double wind_deg;
        public double wind_gust;
        public List<_weather> weather;
        public double pop;
        /**
         * Not in the JSON: set while mapping, from the daily sunrise and sunset.
         */
        public transient boolean _parse_isDay;
    }

    public static class _daily {
        public long dt;
        public long sunrise;
        public long sunset;
        public long moonrise;
        public long moonset;
        public _temp temp;
        public _temp feels_like;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double wind_speed;
        public double wind_deg;
        public double wind_gust;
        public List<_weather> weather;
        public double clouds;
        public double pop;
        public double rain;
        public double snow;
        public double uvi;
    }
}
