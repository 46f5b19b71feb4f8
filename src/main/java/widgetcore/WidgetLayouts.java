/*
 * Republishes three message layouts from R.layout under their own names: no city, updating, and
 * zip needs update.
 */
package widgetcore;

import weather.radar.live.R;

public final class WidgetLayouts {
    public static final int widget_remote_message_no_city = R.layout.widget_remote_message_no_city;
    public static final int widget_remote_message_updating = R.layout.widget_remote_message_updating;
    public static final int widget_remote_message_zip_need_update = R.layout.widget_remote_message_zip_need_update;
}
