/*
 * Republishes view ids from the app's R class as widgetcore constants, each under the same name as
 * its R.id entry, so code in this package can reach the widget layout's views.
 */
package widgetcore;

import weather.radar.live.R;

public final class WidgetIds {
    public static final int wrv_remote_Root = R.id.wrv_remote_Root;
    public static final int wrv_remote_AppWidgetId = R.id.wrv_remote_AppWidgetId;
    public static final int wrv_main_tv_location = R.id.wrv_main_tv_location;
    public static final int wrv_main_tv_des = R.id.wrv_main_tv_des;
    public static final int wrv_main_tv_theme_name = R.id.wrv_main_tv_theme_name;
    public static final int wrv_func_refresh = R.id.wrv_func_refresh;
}
