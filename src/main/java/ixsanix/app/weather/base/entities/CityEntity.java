/*
 * Holds one city as a mutable bean: private fields, each with a setter, and nearly all with a
 * plain getter. No setter checks or converts its input, so a value reads back exactly as it was
 * set. Names come in pairs, one localized and one English, for the city and for its region,
 * country and admin area, beside their ids. The class also holds the city's coordinates as doubles
 * and its time zone data. Every String field reads null and every number reads zero until it is
 * set.
 */
package ixsanix.app.weather.base.entities;

/**
 * One AccuWeather city, with the fields of the legacy CityEntity table (see app.data.AccuWeatherDbHelper).
 */
public class CityEntity {
    private long lastUpdatedTime;
    /**
     * Stored as given with no validation; null until set, like every String field here.
     */
    private String dataLang;
    /**
     * Kept as a String, so keys with leading zeros or letters survive unchanged.
     */
    private String cityKey;
    private String cityLocalizedName;
    private String cityEnglishName;
    /**
     * Coordinates have no range check. A fresh entity reads 0.0 for both, which is a real point,
     * so a zero pair does not by itself mean the value was never set.
     */
    private double cityLatitude;
    private double cityLongitude;
    private String regionId;
    private String regionLocalizedName;
    private String regionEnglishName;
    private String countryId;
    private String countryLocalizedName;
    private String countryEnglishName;
    /**
     * The admin area has the same id, localized name and English name trio as region and country.
     */
    private String adminId;
    private String adminLocalizedName;
    private String adminEnglishName;
    private String timezoneCode;
    private String timezoneName;
    /**
     * A double, so fractional offsets fit. It stays 0.0 until set, which cannot be told apart from
     * a real zero offset.
     */
    private double timezoneGmtOffset;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String timezoneNextOffsetChange;
    /**
     * Defaults to false until set. Its getter uses the get prefix rather than is.
     */
    private boolean timezoneIsDaylightSaving;

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getDataLang() {
        return dataLang;
    }

    public void setDataLang(String dataLang) {
        this.dataLang = dataLang;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getCityLocalizedName() {
        return cityLocalizedName;
    }

    public void setCityLocalizedName(String cityLocalizedName) {
        this.cityLocalizedName = cityLocalizedName;
    }

    public String getCityEnglishName() {
        return cityEnglishName;
    }

    public void setCityEnglishName(String cityEnglishName) {
        this.cityEnglishName = cityEnglishName;
    }

    public double getCityLatitude() {
        return cityLatitude;
    }

    public void setCityLatitude(double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public double getCityLongitude() {
        return cityLongitude;
    }

    public void setCityLongitude(double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionLocalizedName() {
        return regionLocalizedName;
    }

    public void setRegionLocalizedName(String regionLocalizedName) {
        this.regionLocalizedName = regionLocalizedName;
    }

    public String getRegionEnglishName() {
        return regionEnglishName;
    }

    public void setRegionEnglishName(String regionEnglishName) {
        this.regionEnglishName = regionEnglishName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryLocalizedName() {
        return countryLocalizedName;
    }

    public void setCountryLocalizedName(String countryLocalizedName) {
        this.countryLocalizedName = countryLocalizedName;
    }

    public String getCountryEnglishName() {
        return countryEnglishName;
    }

    public void setCountryEnglishName(String countryEnglishName) {
        this.countryEnglishName = countryEnglishName;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAdminLocalizedName() {
        return adminLocalizedName;
    }

    public void setAdminLocalizedName(String adminLocalizedName) {
        this.adminLocalizedName = adminLocalizedName;
    }

    public String getAdminEnglishName() {
        return adminEnglishName;
    }

    public void setAdminEnglishName(String adminEnglishName) {
        this.adminEnglishName = adminEnglishName;
    }

    public String getTimezoneCode() {
        return timezoneCode;
    }

    public void setTimezoneCode(String timezoneCode) {
        this.timezoneCode = timezoneCode;
    }

    public String getTimezoneName() {
        return timezoneName;
    }

    public void setTimezoneName(String timezoneName) {
        this.timezoneName = timezoneName;
    }

    public double getTimezoneGmtOffset() {
        return timezoneGmtOffset;
    }

    /**
     * Stores the offset as given, with no rounding or range check.
     */
    public void setTimezoneGmtOffset(double timezoneGmtOffset) {
        this.timezoneGmtOffset = timezoneGmtOffset;
    }

    public String getTimezoneNextOffsetChange() {
        return timezoneNextOffsetChange;
    }

    public void setTimezoneNextOffsetChange(String timezoneNextOffsetChange) {
        this.timezoneNextOffsetChange = timezoneNextOffsetChange;
    }

    public boolean getTimezoneIsDaylightSaving() {
        return timezoneIsDaylightSaving;
    }

    public void setTimezoneIsDaylightSaving(boolean timezoneIsDaylightSaving) {
        this.timezoneIsDaylightSaving = timezoneIsDaylightSaving;
    }
}
