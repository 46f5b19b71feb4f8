package weather.core.base.app;

import weather.radar.live.R;

/**
 * View ids of the tool screens.
 */
public final class ViewIds {
    /**
     * Copies the R view id, so the tool screens need no import of R.
     */
    public static final int ac_test_btn_download = R.id.ac_test_btn_download;

    private ViewIds() {
    }
}
