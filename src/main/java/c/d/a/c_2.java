package c.d.a;

import com.fenvaro.air.R;

/**
 * Drawables of the AQI module under their shrunk R name.
 */
public final class c_2 {
    /**
     * Same id as R.drawable.ic2_marker_map1.
     */
    public static final int ic2_marker_map1 = R.drawable.ic2_marker_map1;
}
