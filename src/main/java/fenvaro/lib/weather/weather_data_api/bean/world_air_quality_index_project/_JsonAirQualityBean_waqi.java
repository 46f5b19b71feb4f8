/*
 * Mirrors a World Air Quality Index feed answer as nested plain classes named after its JSON keys.
 * The top level holds status beside data, and data holds aqi, idx, dominentpol, city, iaqi, time
 * and forecast. Each reading in _iaqi is wrapped in a _v object that holds one double v. Each
 * forecast series in _daily is a list of _day items, whose avg, max and min are ints and whose day
 * is a string.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project;

import java.util.List;

/**
 * World Air Quality Index feed of the station nearest to a point.
 */
public class _JsonAirQualityBean_waqi {
    public String status;
    public _data data;

    public static class _data {
        public int aqi;
        public int idx;
        public String dominentpol;
        public _city city;
        public _iaqi iaqi;
        public _time time;
        public _forecast forecast;
    }

    public static class _city {
        public double[] geo;
        public String name;
        public String url;
    }

    public static class _v {
        public double v;
    }

    public static class _iaqi {
        public _v co;
        public _v no2;
        public _v o3;
        public _v pm10;
        public _v pm25;
        public _v so2;
        public _v t;
        public _v h;
        public _v p;
        public _v w;
    }

    public static class _time {
        public String s;
        public String tz;
        public long v;
    }

    public static class _forecast {
        public _daily daily;
    }

    public static class _daily {
        public List<_day> o3;
        public List<_day> pm10;
        public List<_day> pm25;
        public List<_day> uvi;
    }

    public static class _day {
        public int avg;
        public String day;
        public int max;
        public int min;
    }
}
