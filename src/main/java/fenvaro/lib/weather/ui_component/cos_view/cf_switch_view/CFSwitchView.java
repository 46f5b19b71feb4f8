/*
 * Base for views that redraw with an animation when the device's temperature unit switches between
 * Celsius and Fahrenheit. While attached, it registers as a DeviceUtils unit listener and reads
 * the current unit. On a change, it stores the new unit in isTempC and runs a 400 ms eased
 * animation that moves sch from 0 to 1, invalidating on every frame. Both fields are public so
 * that subclasses can draw from them. Detaching unregisters the listener and ends the animation.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import settings.DeviceUtils;

public abstract class CFSwitchView extends View
        implements DeviceUtils.DeviceInfo.UnitChangeListener {
    private ValueAnimator valueAnimator;
    public boolean isTempC;
    /**
     * Animation progress from 0 to 1. It starts at 1 so that a view that has never animated draws
     * in its settled state.
     */
    public float sch = 1;

    public CFSwitchView(Context context) {
        super(context);
        init();
    }

    public CFSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CFSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                sch = animation.getAnimatedFraction();
                invalidate();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor, the device settings are not read and no listener is registered, so
        // Celsius is shown.
        if (isInEditMode()) {
            isTempC = true;
        } else {
            DeviceUtils.DeviceInfo.addUnitChangeListener(this);
            isTempC = DeviceUtils.DeviceInfo.isCelsius();
        }
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceUtils.DeviceInfo.removeUnitChangeListener(this);
        // Ending jumps a running animation to its final frame, so sch is left at 1 rather than
        // partway.
        valueAnimator.end();
    }

    @Override
    public void onUnitSettingsChange() {
        boolean isTempC = DeviceUtils.DeviceInfo.isCelsius();
        // Only a real change restarts the animation, so repeated notifications with the same unit
        // are ignored. Calling start() on a running animator begins again from 0.
        if (isTempC != this.isTempC) {
            this.isTempC = isTempC;
            valueAnimator.start();
        }
    }
}
