/*
 * Maps the USGS GeoJSON earthquake feed: each feature has an id, properties with magnitude, place,
 * time, magnitude type and title, and a point geometry.
 */
package fenvaro.lib.weather.weather_data_api.bean.usgs;

import java.util.List;

/**
 * USGS GeoJSON earthquake summary feed.
 */
public class _JsonEarthquakeList {
    public List<_features> features;

    public static class _features {
        public String id;
        public _properties properties;
        public _geometry geometry;
    }

    public static class _properties {
        public double mag;
        public String place;
        public long time;
        public String magType;
        public String title;
    }

    public static class _geometry {
        /**
         * Longitude, latitude and depth in km.
         */
        public double[] coordinates;
    }
}
