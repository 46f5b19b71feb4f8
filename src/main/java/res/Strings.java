/*
 * Holds constants that alias R.string ids one for one under the same names. The values are
 * resource ids, not text, so callers resolve them through a Context or Resources.
 */
package res;

import weather.radar.live.R;

/**
 * The app's string resources under the name these callers use.
 */
public final class Strings {
    public static final int w_CurrentWeather_title = R.string.w_CurrentWeather_title;
    public static final int w_Manager_search_check_spell = R.string.w_Manager_search_check_spell;
    public static final int w_Manager_search_no_result = R.string.w_Manager_search_no_result;
    public static final int w_common_loading = R.string.w_common_loading;
    public static final int w_common_network_error = R.string.w_common_network_error;
    public static final int w_common_updating_weather = R.string.w_common_updating_weather;

    private Strings() {
    }
}
