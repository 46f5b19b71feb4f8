package fenvaro.lib.weather.ui_component.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The splash screen's horizontal progress bar (0 to 100; indeterminate once loading passes 100).
 */
public class SplashProgressBar extends ProgressBar {

    public SplashProgressBar(Context context) {
        this(context, null);
    }

    public SplashProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute makes it a bar instead of the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Progress values are percentages.
        setMax(100);
    }
}
