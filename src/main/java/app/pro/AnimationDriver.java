/*
 * Drives several targets from one shared ValueAnimator that runs from 0 to 1. Each target animates
 * only inside its own start-to-end window, in milliseconds. addTarget records a target's window
 * and interpolator and stretches the animator's duration to cover the latest end. On each frame
 * the listener turns the overall fraction back into elapsed time and gives every target its local
 * progress, interpolated if an interpolator is set.
 */
package app.pro;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;

import java.util.HashSet;

public final class AnimationDriver {
    public final ValueAnimator animator;
    public final HashSet<AnimationTarget> targets = new HashSet<>();
    public int duration = 0;

    public AnimationDriver() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // Example: with a duration of 500 and a fraction of 0.4, time is 200. A target
                // spanning 100 to 300 then gets (200-100)/(300-100) = 0.5.
                float time = f * animation.getDuration();
                for (AnimationTarget target : targets) {
                    float fraction;
                    // Progress is clamped to 0 before the window and 1 after it. A target whose
                    // endTime equals startTime jumps straight from 0 to 1, so the division below
                    // never sees a zero span.
                    if (time <= target.startTime) {
                        fraction = 0;
                    } else if (time >= target.endTime) {
                        fraction = 1f;
                    } else {
                        fraction = (time - target.startTime) / (target.endTime - target.startTime);
                    }

                    if (target.interpolator != null)
                        fraction = target.interpolator.getInterpolation(fraction);
                    target.applyProgress(fraction);
                }
            }
        });
    }

    public final void addTarget(AnimationTarget target, int startTime, int endTime, BaseInterpolator interpolator) {
        targets.add(target);

        target.startTime = startTime;
        target.endTime = endTime;
        target.interpolator = interpolator;

        // The duration only grows toward the largest end time seen, so re-adding a target with an
        // earlier end never shortens it.
        duration = Math.max(endTime, duration);
        animator.setDuration(duration);
    }


    public static abstract class AnimationTarget {
        public int startTime;
        public int endTime;
        public TimeInterpolator interpolator;

        public abstract void applyProgress(float p);
    }
}
