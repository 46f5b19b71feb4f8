package fenvaro.app.weather.weather14.widget_lib;

import ixsanix.lib.appwidget.widgetauto.WidgetAutoImp;

/**
 * This app's auto widget provider, as registered in the manifest.
 */
public class WidgetAutoW10 extends WidgetAutoImp {
}
