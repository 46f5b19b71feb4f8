package fenvaro.app.weather.weather14;

import fenvaro.app.weather.weather14.ui.service.MainWeatherService;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import widget.intent.AppWidgetIntents;

/**
 * The application of the weather app: its widgets open the screens through AppWidgetIntents and
 * its ongoing service is MainWeatherService.
 */
public class App extends WeatherAppBase {
    /**
     * Adds debug details to what the app shows; off in the released app.
     */
    public static final boolean DEVELOP = false;

    /**
     * The share text points to the store page of whatever package name the app is built with.
     */
    @Override
    public void configure() {
        shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    @Override
    public AppWidgetIntents createWeatherProvider() {
        return new AppWidgetIntents();
    }

    /**
     * Only the class is handed over; the base class decides when it runs.
     */
    @Override
    public Class<? extends WeatherServiceBase> getServiceClass() {
        return MainWeatherService.class;
    }
}
