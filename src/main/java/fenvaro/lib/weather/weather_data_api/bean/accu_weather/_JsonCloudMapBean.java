package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.ArrayList;

/**
 * AccuWeather satellite imagery: the image URLs and their times.
 */
public class _JsonCloudMapBean {
    public OSatellite Satellite;

    public static class OSatellite {
        public ArrayList<OImages> Images;
    }

    /**
     * One satellite frame. Date stays the raw string and Url points at the image.
     */
    public static class OImages {
        public String Date;
        public String Url;
    }
}
