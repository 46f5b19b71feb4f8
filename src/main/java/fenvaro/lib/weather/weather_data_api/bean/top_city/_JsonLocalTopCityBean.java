/*
 * One city entry from the bundled lists, holding in plain fields what _JsonCityBean nests: key and
 * names, coordinates, region, country, administrative area and time zone.
 */
package fenvaro.lib.weather.weather_data_api.bean.top_city;

import java.util.ArrayList;

/**
 * One city of the bundled top-city and prefecture lists.
 */
public class _JsonLocalTopCityBean {
    /**
     * Country, province and city keys of the folder tree.
     */
    public ArrayList<String> index;
    public String a1_cityKey;
    public String a2_cityLocalizedName;
    public String a3_cityEnglishName;
    public double a4_cityLatitude;
    public double a5_cityLongitude;
    public String dataLang;
    public String regionId;
    public String regionEnglishName;
    public String regionLocalizedName;
    public String countryId;
    public String countryEnglishName;
    public String countryLocalizedName;
    public String adminId;
    public String adminEnglishName;
    public String adminLocalizedName;
    /**
     * The time zone fields match _JsonCityBean.OTimeZone one for one: Code, Name, GmtOffset,
     * NextOffsetChange and IsDaylightSaving.
     */
    public String timezoneCode;
    public String timezoneName;
    public double timezoneGmtOffset;
    public String timezoneNextOffsetChange;
    public boolean timezoneIsDaylightSaving;
}
