/*
 * Republishes one string id from R.string under the same name.
 */
package widgetcore;

import weather.radar.live.R;

public final class WidgetStrings {
    public static final int Wech_updatingData = R.string.Wech_updatingData;
}
