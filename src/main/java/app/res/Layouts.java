package app.res;

import weather.radar.live.R;

/**
 * The app's layout resources under the name these callers use.
 */
public final class Layouts {
    /**
     * Copies of the R.layout values; a renamed layout breaks the build here.
     */
    public static final int _base_dialog_location_menu = R.layout._base_dialog_location_menu;
    public static final int _base_dialog_location_menu_item = R.layout._base_dialog_location_menu_item;
    public static final int _base_dialog_request_confirm = R.layout._base_dialog_request_confirm;

    private Layouts() {
    }
}
