package d.a.a.a;

import com.fenvaro.air.R;

/**
 * Colours of the AQI gauge under their shrunk R name.
 */
public final class a_2 {
    /**
     * Same id as R.color.color_air_0, the colour AqiUtils gives an AQI that does not parse.
     */
    public static final int color_air_0 = R.color.color_air_0;
}
