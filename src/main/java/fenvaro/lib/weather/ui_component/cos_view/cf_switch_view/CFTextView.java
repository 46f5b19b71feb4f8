/*
 * Unit label that shows °C or °F and dims itself while the device's temperature setting is the
 * other unit. Each label keeps its own unit in isViewTempC and the current setting in
 * isSettingsTempC. A setting change runs a 250 ms animation whose fraction sch feeds update(),
 * which sets the alpha. Tapping the label writes its own unit to the device setting.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import settings.DeviceUtils;

import app.pro.ViewInflater;

public class CFTextView extends FontScaleTextView
        implements DeviceUtils.DeviceInfo.UnitChangeListener {

    private ValueAnimator valueAnimator;
    private boolean isSettingsTempC;
    /**
     * Defaults to Celsius, and init() reads it before any caller can change it, so a new label
     * reads °C until setViewTempC is called.
     */
    private boolean isViewTempC = true;
    /**
     * Starts at 1 so the first update() gives the settled alpha: 1.0 for the matching unit and 0.3
     * for the other.
     */
    private float sch = 1;


    public CFTextView(Context context) {
        super(context);
        init();
    }

    public CFTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(isViewTempC ? "°C" : "°F");
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                sch = animation.getAnimatedFraction();
                update();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps for which ViewInflater.isRapidCall() returns true are dropped.
                if (ViewInflater.isRapidCall()) {
                    return;
                }
                DeviceUtils.DeviceInfo.setCelsius(isViewTempC);
            }
        });
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceUtils.DeviceInfo.addUnitChangeListener(this);
        // In the layout editor, the setting is taken as Celsius without reading the device.
        isSettingsTempC = isInEditMode() || DeviceUtils.DeviceInfo.isCelsius();
        // Applies the alpha for the new state at once, using the current sch.
        update();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceUtils.DeviceInfo.removeUnitChangeListener(this);
        valueAnimator.end();
    }

    public void setViewTempC(final boolean viewTempC) {
        isViewTempC = viewTempC;
        setText(isViewTempC ? "°C" : "°F");
    }

    @Override
    public void onUnitSettingsChange() {
        boolean isTempC = DeviceUtils.DeviceInfo.isCelsius();
        if (isTempC != this.isSettingsTempC) {
            this.isSettingsTempC = isTempC;
            // Each frame calls update(). For example, at sch 0.5 both labels have alpha 0.3 + 0.35
            // = 0.65, with the matching one rising toward 1.0 and the other falling toward 0.3.
            valueAnimator.start();
        }
    }
    // Fades in when this view's unit matches the setting, fades out otherwise
    public void update() {
        if (isSettingsTempC == isViewTempC) {
            setAlpha(0.3F + 0.7F * sch);
        } else {
            setAlpha(0.3F + 0.7F * (1 - sch));
        }
    }
}
