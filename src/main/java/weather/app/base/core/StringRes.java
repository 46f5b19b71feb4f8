/*
 * Re-exposes four R.string ids as constants, so callers in this package can use them without
 * importing R.
 */
package weather.app.base.core;

import weather.radar.live.R;

/**
 * The app's string resources under the name these callers use.
 */
public final class StringRes {
    public static final int app_base_permission_msg_allow_location_explain = R.string.app_base_permission_msg_allow_location_explain;
    public static final int app_base_permission_msg_network_unavailable = R.string.app_base_permission_msg_network_unavailable;
    public static final int app_base_permission_msg_open_location_service = R.string.app_base_permission_msg_open_location_service;
    public static final int co_app_name = R.string.co_app_name;

    /**
     * Holds only static constants and is never instantiated.
     */
    private StringRes() {
    }
}
