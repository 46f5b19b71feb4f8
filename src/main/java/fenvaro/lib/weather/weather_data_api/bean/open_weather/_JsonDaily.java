/*
 * Maps OpenWeather's daily forecast list; each day keeps wind speed, direction and gust as flat
 * numbers and uses the shared _temp for temp and feels_like.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * OpenWeather 16-day daily forecast.
 */
public class _JsonDaily {
    public List<_daily> list;

    public static class _daily {
        public long dt;
        public long sunrise;
        public long sunset;
        public _temp temp;
        public _temp feels_like;
        public double pressure;
        public double humidity;
        public List<_weather> weather;
        public double speed;
        public double deg;
        public double gust;
        public double clouds;
        public double pop;
        public double rain;
        public double snow;
    }
}
