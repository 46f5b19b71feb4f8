package tasks;

import android.app.Activity;

import promotion.PromotionSdk;

/**
 * A deferred step of the promotion setup for one activity; action 7 offers the update that the
 * update check found.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int action;

    public ActivityRunnable(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Only action 7 does anything. The run is deferred, so a finishing activity or a missing
        // update manager skips the prompt.
        if (action == 7 && !activity.isFinishing() && PromotionSdk.updateManager != null) {
            PromotionSdk.updateManager.showUpdate(activity);
        }
    }
}
