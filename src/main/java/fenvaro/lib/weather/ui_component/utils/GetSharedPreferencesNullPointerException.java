package fenvaro.lib.weather.ui_component.utils;

/**
 * Thrown when getSharedPreferences returns null while the application sets up its settings.
 */
public final class GetSharedPreferencesNullPointerException extends NullPointerException {
    /**
     * Extends NullPointerException, so handlers for that type also catch it.
     */
    public GetSharedPreferencesNullPointerException(String message) {
        super(message);
    }
}
