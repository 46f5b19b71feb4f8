package weather.widget.core;

/**
 * The name the auto widget uses for WidgetApp.
 */
public final class WeatherApp extends WidgetApp {
}
