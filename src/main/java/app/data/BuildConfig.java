package app.data;

/**
 * Build flags of the data and location modules.
 */
public final class BuildConfig {
    /**
     * Set for the Google Play build, which has the fused location provider.
     */
    public static final boolean IS_GOOGLE2 = true;

    private BuildConfig() {
    }
}
