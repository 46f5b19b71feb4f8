package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Drives the pull-to-refresh header: onPull gets the pulled height (0..1) and a turn ratio. While
 * updating, updatingAnimator spins the header at full height; once updating ends it hands over to
 * resetAnimator, which slides the header back to 0.
 */
public abstract class PullRefreshAnimator {
    public boolean attached = false;
    public boolean updating = false;
    public float progress = 0;
    public final ValueAnimator updatingAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator resetAnimator = ValueAnimator.ofFloat(1f, 0f);

    public PullRefreshAnimator() {
        updatingAnimator.setDuration(1000);
        updatingAnimator.setInterpolator(new LinearInterpolator());
        updatingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // While updating, height stays at 1 and the turn ratio cycles 0..1 once a second.
        updatingAnimator.addUpdateListener(animation -> onPull(1f, (float) animation.getAnimatedValue()));
        updatingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Checked only at a repeat, so the current turn always finishes before the reset
                // starts.
                if (!updating) {
                    animation.cancel();
                    resetAnimator.start();
                }
            }
        });
        resetAnimator.setDuration(300);
        resetAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // progress follows the header back down, 1 to 0 over 300 ms.
            progress = value;
            onPull(value, value);
        });
    }

    public abstract void onPull(float height, float heightRatio);
}
