/*
 * Exposes a fixed set of the app's string ids as constants, each equal to its R.string field, for
 * callers that look them up by these names.
 */
package app.res;

import weather.radar.live.R;

/**
 * The app's string resources under the name these callers use.
 */
public final class Strings {
    public static final int w_Manager_Locations = R.string.w_Manager_Locations;
    public static final int w_Manager_locate_failed = R.string.w_Manager_locate_failed;
    public static final int w_Manager_max_city_count = R.string.w_Manager_max_city_count;
    public static final int w_Settings_notification = R.string.w_Settings_notification;
    public static final int w_Settings_share = R.string.w_Settings_share;
    public static final int w_Widget_title = R.string.w_Widget_title;
    public static final int w_common_update_data_successful = R.string.w_common_update_data_successful;

    /**
     * The constructor is private because the class only holds constants.
     */
    private Strings() {
    }
}
