package weather.core.base.app;

import weather.radar.live.R;

/**
 * Layouts of the tool screens.
 */
public final class LayoutIds {
    /**
     * Copies the R layout id, so the tool screens need no import of R.
     */
    public static final int activity_download_city_list = R.layout.activity_download_city_list;

    private LayoutIds() {
    }
}
