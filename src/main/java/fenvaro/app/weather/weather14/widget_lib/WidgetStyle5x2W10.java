package fenvaro.app.weather.weather14.widget_lib;

import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2Imp;

/**
 * This app's 5x2 widget provider, as registered in the manifest.
 */
public class WidgetStyle5x2W10 extends WidgetStyle5x2Imp {
}
