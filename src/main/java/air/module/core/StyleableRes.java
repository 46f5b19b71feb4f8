/*
 * Re-exports the chart view attribute array and its indexes as constants, so chart code reads
 * BezierWeatherView attributes through this class instead of the generated resource class.
 */
package air.module.core;

import com.fenvaro.air.R;

/**
 * Attributes of the AQI module's chart views.
 */
public final class StyleableRes {
    /**
     * Array to pass to obtainStyledAttributes; each index constant below points into the result it
     * returns.
     */
    public static final int[] BezierWeatherView = R.styleable.BezierWeatherView;
    public static final int BezierWeatherView_background_color = R.styleable.BezierWeatherView_background_color;
    public static final int BezierWeatherView_color_line = R.styleable.BezierWeatherView_color_line;
    public static final int BezierWeatherView_min_point_height = R.styleable.BezierWeatherView_min_point_height;
    public static final int BezierWeatherView_line_interval = R.styleable.BezierWeatherView_line_interval;
    public static final int BezierWeatherView_value_text_size = R.styleable.BezierWeatherView_value_text_size;
}
