/*
 * Starts the weather service from a background executor.
 */
package app.base;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

public final class ServiceStartRunnable implements Runnable {
    @Override
    public void run() {
        WeatherServiceBase.startService();
    }
}
