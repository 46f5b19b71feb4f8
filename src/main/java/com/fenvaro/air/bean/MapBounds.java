/*
 * Gson fills the private fields by reflection, matching each field name to a JSON key, and the
 * getters only read them; a key missing from the answer leaves its field null or zero.
 */
package com.fenvaro.air.bean;

import java.util.List;

/**
 * Answer of the WAQI map/bounds request: the stations inside the visible bounds.
 */
public class MapBounds {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private double lat;
        private double lon;
        /**
         * Kept as text so a non-numeric value still parses; AqiUtils gives such text the
         * color_air_0 colour.
         */
        private String aqi;
        private StationBean station;

        public int getUid() {
            return uid;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getAqi() {
            return aqi;
        }

        public StationBean getStation() {
            return station;
        }
    }

    public static class StationBean {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
