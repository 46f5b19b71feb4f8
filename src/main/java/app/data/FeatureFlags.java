package app.data;

/**
 * Switches read by the city repository.
 */
public final class FeatureFlags {
    /**
     * Builds the WeatherData of each stored city on its own pool thread during a reload.
     */
    public static boolean parallelLoading = true;
}
