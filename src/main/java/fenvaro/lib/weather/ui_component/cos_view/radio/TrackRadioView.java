/*
 * Base for a segmented selector. setCurrentItem animates a fractional thumb position to the chosen
 * index over 250 ms. onDraw hands the track and then the thumb to the subclass. In right-to-left
 * layouts the canvas is mirrored, so subclasses only ever draw left to right.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class TrackRadioView extends View {

    private int mCount = 1;
    /**
     * Fractional index, e.g. 1.4 while the thumb moves from 1 to 2.
     */
    private float mCurrentThumb = 0;

    public TrackRadioView(Context context) {
        super(context);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(250);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                mCurrentThumb = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // Flips horizontally about the view's centre. The restore below undoes it before the
            // next draw.
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }
        drawTrack(canvas);
        drawThumb(canvas, mCurrentThumb, mCount);
        canvas.restore();
    }

    private ValueAnimator mValueAnimator;


    public abstract void drawThumb(Canvas canvas, float currentThumb, float count);

    public abstract void drawTrack(Canvas canvas);

    public void setCurrentItem(int currentIndex, int count) {
        // A count below 1 is ignored, because subclasses divide the width by count.
        if (count < 1) {
            return;
        }
        // The segment count changes at once, while only the thumb position animates.
        mCount = count;
        mValueAnimator.cancel();
        // Starting from the current position lets an interrupted move carry on smoothly instead of
        // jumping.
        mValueAnimator.setFloatValues(mCurrentThumb, currentIndex);
        mValueAnimator.start();
    }

    private static final String TAG = TrackRadioView.class.getSimpleName();
}
