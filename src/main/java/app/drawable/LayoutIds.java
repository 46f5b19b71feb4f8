/*
 * Re-exports two layout resource ids from the app's R class as constants that the helper scene
 * bodies inflate.
 */
package app.drawable;

import weather.radar.live.R;

/**
 * Layouts the helper scene bodies inflate.
 */
public final class LayoutIds {
    public static final int _base_view_air_quality_card = R.layout._base_view_air_quality_card;
    public static final int _base_view_msn_radar_map_widget = R.layout._base_view_msn_radar_map_widget;
}
