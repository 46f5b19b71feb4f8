package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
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
        // The list is copied, so later changes to the caller's list do not reach this instance;
        // null becomes empty.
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
        // The map is not copied, so it is shared with the caller and can change after
        // construction. Because equals compares settings, two instances can stop or start being
        // equal over time.
        this.settings = settings == null ? new HashMap<String, String>() : settings;
        // Worked out once here; a later change to the settings map has no effect on it.
        this.timeZone = toTimeZone(timezoneGmtId, timezoneGmtOffset);
    }

    /**
     * The other names of the city that the user may pick from, the shown one included. Never
     * null.
     */
    public ArrayList<String> getOptionalCityNames() {
        // The copy keeps callers from changing the stored list.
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

    /**
     * Two requests are equal when every stored field is; WeatherData compares its cities so.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeatherRequest)) return false;
        WeatherRequest r = (WeatherRequest) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, where == would
        // not.
        return cityId == r.cityId && sortIndex == r.sortIndex && isLocatedCity == r.isLocatedCity
                && Double.compare(timezoneGmtOffset, r.timezoneGmtOffset) == 0
                && Double.compare(latitude, r.latitude) == 0 && Double.compare(longitude, r.longitude) == 0
                && Objects.equals(locationName, r.locationName) && Objects.equals(cityName, r.cityName)
                && Objects.equals(timezoneGmtId, r.timezoneGmtId) && Objects.equals(adminName, r.adminName)
                && Objects.equals(countryName, r.countryName) && Objects.equals(countryId, r.countryId)
                && Objects.equals(regionName, r.regionName) && Objects.equals(cityKey, r.cityKey)
                && Objects.equals(accuCityKey, r.accuCityKey) && Objects.equals(worldWeatherOnlineCityKey, r.worldWeatherOnlineCityKey)
                && Objects.equals(weatherBitCityKey, r.weatherBitCityKey) && Objects.equals(openWeatherCityKey, r.openWeatherCityKey)
                && Objects.equals(latLonCityKey, r.latLonCityKey)
                && Objects.equals(getOptionalCityNames(), r.getOptionalCityNames()) && Objects.equals(settings, r.settings);
    }

    @Override
    public int hashCode() {
        // Hashes only some of the fields equals compares. Equal requests always share these
        // fields, so the hashCode contract holds.
        return Objects.hash(cityId, sortIndex, cityName, latitude, longitude, cityKey);
    }

    private static TimeZone toTimeZone(String id, double gmtOffset) {
        // A null or empty id falls straight through to the offset.
        if (id != null && !id.isEmpty()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            // getTimeZone answers GMT for an id it does not know.
            if (!"GMT".equals(zone.getID()) || "GMT".equals(id)) {
                return zone;
            }
        }
        // For example, an offset of 5.5 gives 19,800,000 ms (GMT+05:30). The zone has no daylight
        // saving and its id is "GMT" whatever the offset.
        return new SimpleTimeZone((int) Math.round(gmtOffset * 3600000), "GMT");
    }
}
