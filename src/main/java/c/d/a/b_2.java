package c.d.a;

import com.fenvaro.air.R;

/**
 * Colours of the AQI module under their shrunk R name.
 */
public final class b_2 {
    /**
     * Each field holds the same id as its R.color namesake.
     */
    public static final int color_air_1 = R.color.color_air_1;
    public static final int color_air_2 = R.color.color_air_2;
    public static final int color_air_3 = R.color.color_air_3;
    public static final int color_air_4 = R.color.color_air_4;
    public static final int color_air_5 = R.color.color_air_5;
    public static final int color_air_6 = R.color.color_air_6;
    public static final int text_sub_title_color = R.color.text_sub_title_color;
}
