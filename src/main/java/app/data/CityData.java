package app.data;

import java.util.ArrayList;

/**
 * A city found by a search, the top-city list or the location service, before it is stored.
 */
public final class CityData {
    /**
     * Identifies the city among the stored ones.
     */
    public String cityKey;
    /**
     * The bundled lists and the AccuWeather migration set this equal to cityKey. The
     * WorldWeatherOnline migration leaves it null.
     */
    public String accuKey;
    /**
     * The WorldWeatherOnline, WeatherBit, OpenWeather and lat/lon keys.
     */
    public String altKey;
    public String altName;
    public String altRegion;
    public String altCountry;
    public String cityName;
    /**
     * cityName in lower case without white space, for matching typed text.
     */
    public String searchName;
    /**
     * The name the location service gave and the other names the user may pick from.
     */
    public String secondaryName;
    public ArrayList<String> nameList;
    public double latitude;
    public double longitude;
    /**
     * Hours from GMT.
     */
    public double gmtOffset;
    public String timezoneName;
    public String countryName;
    public String countryId;
    public String regionName;
    public String adminName;
}
