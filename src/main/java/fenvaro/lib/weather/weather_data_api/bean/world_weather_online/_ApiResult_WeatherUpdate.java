/*
 * Mirrors the answer's JSON tree. data holds lists for current_condition, weather (one item per
 * date) and time_zone, plus a single alerts object that holds the alert list. Each _weather day
 * nests its own astronomy list and hourly list. Icon URLs and descriptions arrive as lists of
 * _value wrappers rather than plain strings.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_weather_online;

import java.util.List;

/**
 * World Weather Online weather.ashx answer: current condition, days with hourly items and
 * astronomy, time zone and alerts. The service writes every number as a string.
 */
public class _ApiResult_WeatherUpdate {
    public _data data;

    public static class _data {
        public List<_current_condition> current_condition;
        public List<_weather> weather;
        public List<_time_zone> time_zone;
        public _alerts alerts;
    }

    /**
     * Wraps one string, so that JSON arrays of objects with a value key, such as weatherIconUrl
     * and weatherDesc, map onto lists.
     */
    public static class _value {
        public String value;
    }

    public static class _current_condition {
        public String observation_time;
        /**
         * Numeric strings like temp_C must be parsed by the caller. Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        public String temp_C;
        public String FeelsLikeC;
        public String weatherCode;
        public List<_value> weatherIconUrl;
        public List<_value> weatherDesc;
        public String windspeedKmph;
        public String winddirDegree;
        public String winddir16Point;
        public String precipMM;
        public String humidity;
        public String visibility;
        public String pressure;
        public String cloudcover;
        public String uvIndex;
    }

    public static class _weather {
        public String date;
        public List<_astronomy> astronomy;
        public String maxtempC;
        public String mintempC;
        public String avgtempC;
        public String totalSnow_cm;
        public String sunHour;
        public String uvIndex;
        /**
         * Each day carries its own hourly list, so hourly items are reached through their day and
         * not from data directly.
         */
        public List<_hourly> hourly;
    }

    public static class _astronomy {
        public String sunrise;
        public String sunset;
        public String moonrise;
        public String moonset;
        public String moon_phase;
        public String moon_illumination;
    }

    public static class _hourly {
        public String time;
        public String tempC;
        public String FeelsLikeC;
        public String DewPointC;
        public String windspeedKmph;
        public String WindGustKmph;
        public String winddirDegree;
        public String winddir16Point;
        public String weatherCode;
        public List<_value> weatherIconUrl;
        public List<_value> weatherDesc;
        public String precipMM;
        public String humidity;
        public String visibility;
        public String pressure;
        public String cloudcover;
        public String chanceofrain;
        public String chanceofsnow;
        public String chanceofthunder;
        public String uvIndex;
    }

    public static class _time_zone {
        public String localtime;
        public String utcOffset;
        public String zone;
    }

    /**
     * A single object holding the alert list, unlike its siblings in _data, which are lists
     * themselves.
     */
    public static class _alerts {
        public List<_alert> alert;
    }

    public static class _alert {
        public String headline;
        public String msgType;
        public String severity;
        public String urgency;
        public String areas;
        public String category;
        public String certainty;
        public String event;
        public String note;
        /**
         * effective and expires stay as raw strings, so any time comparison needs them parsed
         * first.
         */
        public String effective;
        public String expires;
        public String desc;
        public String instruction;
    }
}
