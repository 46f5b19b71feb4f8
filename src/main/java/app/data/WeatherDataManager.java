package app.data;

/**
 * Entry point of the pager to the city list: the count and a refresh of every city.
 */
public final class WeatherDataManager {

    public static int getCityCount() {
        return CityRepository.cityCount();
    }

    /**
     * Asks every loaded city for the data whose cache is missing or expired.
     */
    public static void refreshAll() {
        for (WeatherData data : CityRepository.getCities()) {
            // An empty first array, so only the flags reported by getMissingFlags are requested.
            data.requestUpdate(new int[0], data.getMissingFlags());
        }
    }
}
