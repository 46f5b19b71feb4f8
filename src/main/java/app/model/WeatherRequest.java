package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * One stored city, as the data sources ask for it. The fields follow the columns of CityEntity;
 * an instance is never changed, a changed city is a new instance.
 */
public final class WeatherRequest {
    public final int cityId;
    public final int sortIndex;
    /**
     * The name the location service gave; cityName is the one shown.
     */
    public final String locationName;
    private final ArrayList<String> optionalCityNames;
    public final String cityName;
    public final boolean isLocatedCity;
    /**
     * Hours from GMT, used when timezoneGmtId is empty or unknown.
     */
    public final double timezoneGmtOffset;
    public final String timezoneGmtId;
    public final String adminName;
    public final String countryName;
    /**
     * The country code, such as "JP".
     */
    public final String countryId;
    public final String regionName;
    public final double latitude;
    public final double longitude;
    public final String cityKey;
    public final String accuCityKey;
    public final String worldWeatherOnlineCityKey;
    public final String weatherBitCityKey;
    public final String openWeatherCityKey;
    public final String latLonCityKey;
    /**
     * Callers copy it while holding its monitor.
     */
    public final HashMap<String, String> settings;
    public final TimeZone timeZone;

    public WeatherRequest(int cityId, int sortIndex, String locationName, ArrayList<String> optionalCityNames,
                          String cityName, boolean isLocatedCity, double timezoneGmtOffset, String timezoneGmtId,
                          String adminName, String countryName, String countryId, String regionName,
                          double latitude, double longitude, String cityKey, String accuCityKey,
                          String worldWeatherOnlineCityKey, String weatherBitCityKey, String openWeatherCityKey,
                          String latLonCityKey, HashMap<String, String> settings) {
        this.cityId = cityId;
        this.sortIndex = sortIndex;
        this.locationName = locationName;
        this.optionalCityNames = optionalCityNames == null ? new ArrayList<String>() : new ArrayList<>(optionalCityNames);
        this.cityName = cityName;
        this.isLocatedCity = isLocatedCity;
        this.timezoneGmtOffset = timezoneGmtOffset;
        this.timezoneGmtId = timezoneGmtId;
        this.adminName = adminName;
        this.countryName = countryName;
        this.countryId = countryId;
        this.regionName = regionName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityKey = cityKey;
        this.accuCityKey = accuCityKey;
        this.worldWeatherOnlineCityKey = worldWeatherOnlineCityKey;
        this.weatherBitCityKey = weatherBitCityKey;
        this.openWeatherCityKey = openWeatherCityKey;
        this.latLonCityKey = latLonCityKey;
        this.settings = settings == null ? new HashMap<String, String>() : settings;
        this.timeZone = toTimeZone(timezoneGmtId, timezoneGmtOffset);
    }

    /**
     * The other names of the city that the user may pick from, the shown one included. Never
     * null.
     */
    public ArrayList<String> getOptionalCityNames() {
        return new ArrayList<>(optionalCityNames);
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    private static TimeZone toTimeZone(String id, double gmtOffset) {
        if (id != null && !id.isEmpty()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            // getTimeZone answers GMT for an id it does not know.
            if (!"GMT".equals(zone.getID()) || "GMT".equals(id)) {
                return zone;
            }
        }
        return new SimpleTimeZone((int) Math.round(gmtOffset * 3600000), "GMT");
    }
}
