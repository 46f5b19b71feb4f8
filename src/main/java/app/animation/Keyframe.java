/*
 * Holds one animation keyframe: a start and end value, the frame range they cover within a
 * composition, and either one interpolator, separate x and y interpolators, or none.
 * getStartProgress and getEndProgress turn that frame range into fractions of the composition's
 * length, computing each once and caching it in startProgress and endProgress. getEndProgress
 * builds on getStartProgress. The single-value constructor makes a keyframe with no composition
 * and no interpolators, so it is static and its progress spans 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    /**
     * Unlike startValue, endValue can be reassigned after construction.
     */
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * A boxed Float so it can be null, which makes getEndProgress report 1 when a composition
     * exists.
     */
    public Float endFrame;

    public float cachedStartValueFloat = -3.9876458E06F;
    public float cachedEndValueFloat = -3.9876458E06F;
    public int cachedStartValueInt = 784923401;
    public int cachedEndValueInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number, and marks the
     * progress as not yet computed; a real progress equal to it would just be recomputed on each
     * call.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        // With only one interpolator, isStatic depends on that interpolator alone.
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The values arrive as Object and are cast unchecked to T, so a wrong type only fails where a
     * value is later used as T; endFrame is left null here.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * The PointF values are cast unchecked to T like the Object constructor, but this form keeps
     * all three interpolators and an end frame.
     */
    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        // These frame bounds are never used for progress, because the null composition makes the
        // getters return 0 and 1 first.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Maps startFrame onto 0..1 between the composition's start and end frames; with 0, 100 and
     * startFrame=25 this gives 0.25.
     */
    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startProgress;
    }

    /**
     * Without a composition the keyframe runs to the end. Otherwise the frame span is added to
     * start progress: startFrame 25, endFrame 75, start 0, end 100 gives 0.25 + 0.5 = 0.75.
     */
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Going through the getter fills the start cache first, so the end progress is
                // always measured from a computed start.
                float startProgress = getStartProgress();
                // This local shadows the field of the same name, so the next line has to write the
                // field through this.
                float endProgress = startProgress + (((endFrame) - startFrame) / (composition.getEndFrame() - composition.getStartFrame()));
                this.endProgress = endProgress;
            }
        }
        return endProgress;
    }

    /**
     * True only when all three interpolators are null, for example for a keyframe made with the
     * single-value constructor.
     */
    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override public final String toString() {
        // The composition and the x and y interpolators are left out of this text.
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
