/*
 * Re-exports the app's target_country array resource id as a constant.
 */
package promores;

import weather.radar.live.R;

public final class ArrayIds {
    public static final int target_country = R.array.target_country;

    private ArrayIds() {
    }
}
