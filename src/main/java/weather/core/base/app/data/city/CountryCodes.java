package weather.core.base.app.data.city;

/**
 * AccuWeather location keys of the cities in the bundled top-city list (res/raw/top_city_list),
 * which DownloadCityListActivity fetches again to rebuild it.
 */
public final class CountryCodes {
    /**
     * Adding or removing a key here changes which cities the rebuilt top-city list holds.
     */
    public static final String[] CODES = {
            "1001", "1002", "1003", "1006", "1007", "1012", "1014", "1016"
    };

    private CountryCodes() {
    }
}
