/*
 * Base for a custom-drawn radio button. Clicks are routed to a TickRadioGroup by finding this
 * view's key in it. Each change of checked state plays a 350 ms 0-to-1 animation. onDraw flips
 * that progress when unchecking, so subclasses always draw on a scale where 0 means unchecked and
 * 1 means checked.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widget.TickRadioGroup;

public abstract class TickRadioButton extends View {

    public TickRadioButton(@NonNull Context context) {
        super(context);
        init();
    }

    public TickRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TickRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTickRadioButtonGroup != null) {
                    // Linear search by reference identity. If this view is not among the group's
                    // buttons, the click does nothing. select receives the key, not the index.
                    for (int i = 0; i < mTickRadioButtonGroup.buttons.size(); i++) {
                        if (mTickRadioButtonGroup.buttons.valueAt(i) == TickRadioButton.this) {
                            mTickRadioButtonGroup.select(mTickRadioButtonGroup.buttons.keyAt(i));
                            break;
                        }
                    }
                }
            }
        });
        checkChangeAnimator = ValueAnimator.ofFloat(0, 1);
        checkChangeAnimator.setDuration(350);
        checkChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // Uses the animated fraction, so the progress stays 0..1 whatever interpolator is
                // applied.
                mSch = animation.getAnimatedFraction();
                invalidate();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the check animation whenever a checked button is attached, so it animates in on
        // appearing.
        if (mChecked) {
            checkChangeAnimator.cancel();
            checkChangeAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        checkChangeAnimator.cancel();
        // Resetting to 1 makes a detached view draw its final state: 1 when checked, 0 when
        // unchecked.
        mSch = 1;
    }

    public boolean mChecked = false;
    /**
     * Starts at 1, so a new view draws its resting state until an animation runs.
     */
    public float mSch = 1;
    public ValueAnimator checkChangeAnimator;
    public TickRadioGroup mTickRadioButtonGroup;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawImp(canvas, mChecked ? mSch : 1 - mSch);
    }

    public abstract void onDrawImp(Canvas canvas, float checkProgress);

    public void setChecked(boolean checked) {
        if (checked != mChecked) {
            mChecked = checked;
            // When not attached, only the flag changes, and the next draw shows the new end state
            // directly.
            if (this.isAttachedToWindow()) {
                checkChangeAnimator.cancel();
                checkChangeAnimator.start();
            }
        }
    }

    public void setTickRadioButtonGroup(TickRadioGroup mTickRadioButtonGroup) {
        this.mTickRadioButtonGroup = mTickRadioButtonGroup;
    }
}
