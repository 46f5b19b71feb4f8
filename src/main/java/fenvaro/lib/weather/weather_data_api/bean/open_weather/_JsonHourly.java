/*
 * Maps OpenWeather's hourly forecast list, with temperature, wind, clouds and the sys part each in
 * a nested object, as in the JSON.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * OpenWeather hourly forecast (4 days).
 */
public class _JsonHourly {
    public List<_hourly> list;

    public static class _hourly {
        public long dt;
        public _main main;
        public List<_weather> weather;
        public _wind wind;
        public double visibility;
        /**
         * The annotation lets the JSON key "clouds" fill the field named cloud; without it, that
         * key would find no field.
         */
        @SerializedName("clouds")
        public _clouds cloud;
        public double pop;
        public _sys sys;
    }

    public static class _main {
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
    }

    public static class _wind {
        public double speed;
        public double deg;
        public double gust;
    }

    public static class _clouds {
        public double all;
    }

    public static class _sys {
        public String pod;
    }
}
