package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * One AccuWeather location (search result, lat/lon lookup or location by key).
 */
public class _JsonCityBean {
    /**
     * Key is what a location-by-key lookup takes.
     */
    public String Key;
    public String LocalizedName;
    public String EnglishName;
    public OArea Region;
    public OArea Country;
    public OArea AdministrativeArea;
    public OTimeZone TimeZone;
    public OGeoPosition GeoPosition;
    /**
     * Not in the JSON: the language the location was requested in.
     */
    public String dataLang;

    /**
     * Shared by Region, Country and AdministrativeArea: an id plus a localized and an English
     * name.
     */
    public static class OArea {
        public String ID;
        public String LocalizedName;
        public String EnglishName;
    }

    public static class OTimeZone {
        public String Code;
        public String Name;
        public double GmtOffset;
        public boolean IsDaylightSaving;
        public String NextOffsetChange;
    }

    public static class OGeoPosition {
        public double Latitude;
        public double Longitude;
    }
}
