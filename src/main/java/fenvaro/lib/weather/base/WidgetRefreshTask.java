/*
 * A Runnable that refreshes every widget; WeatherAppBase posts one shared instance with a delay to
 * debounce refreshes.
 */
package fenvaro.lib.weather.base;

import widget.BaseWidget;

public final class WidgetRefreshTask implements Runnable {
    @Override
    public final void run() {
        BaseWidget.refreshAll();
    }
}
