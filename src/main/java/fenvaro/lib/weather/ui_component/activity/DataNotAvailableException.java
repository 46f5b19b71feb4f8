package fenvaro.lib.weather.ui_component.activity;

/**
 * Thrown when a screen's city has no data to show.
 */
public class DataNotAvailableException extends Exception {
}
