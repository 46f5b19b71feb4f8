/*
 * Nests the search answer as its JSON does: search_api holds a result list. Each result gives its
 * names as lists of _value wrappers, gives its coordinates and population as strings, and carries
 * a _timezone with offset and zone strings.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_weather_online;

import java.util.List;

/**
 * World Weather Online search.ashx answer (keyword or "lat,lon" query).
 */
public class _ApiResult_LocationSearch {
    public _search_api search_api;

    public static class _search_api {
        public List<_result> result;
    }

    public static class _value {
        public String value;
    }

    public static class _result {
        public List<_value> areaName;
        public List<_value> country;
        public List<_value> region;
        public String latitude;
        public String longitude;
        public String population;
        public _timezone timezone;
    }

    public static class _timezone {
        public String offset;
        public String zone;
    }
}
