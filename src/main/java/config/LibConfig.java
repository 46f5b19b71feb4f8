package config;

/**
 * Switches of the UI library; debug makes inconsistent curve data fail loudly.
 */
public final class LibConfig {
    /**
     * Off by default, so inconsistent curve data does not fail loudly.
     */
    public static boolean debug = false;
}
