package air.module.core;

import com.fenvaro.air.R;

/**
 * Colours of the AQI module's charts.
 */
public final class ColorRes {
    /**
     * Same id as R.color.bezier_chart_line; change the colour in the resource.
     */
    public static final int bezier_chart_line = R.color.bezier_chart_line;
}
