/*
 * An empty AirQualityStrings.AirQualityListener; WeatherAppBase installs it as
 * WeatherDataConfig.logListener during startup.
 */
package fenvaro.lib.weather.base;

import app.data.AirQualityStrings;

public final class DefaultSettingsListener implements AirQualityStrings.AirQualityListener {
}
