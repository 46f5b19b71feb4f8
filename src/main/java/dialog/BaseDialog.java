/*
 * Base for popup dialogs shown centred over the activity's decor view. Subclasses inflate their
 * content into card. A single 350 ms animator runs forward to fade and slide the card in, and in
 * reverse to take it out. The popup is closed for real only when a reverse run ends while
 * dismissing is set. The dismissing and dismissable flags, together with a main-thread handler,
 * decide whether background taps and popup dismissals may start a hide.
 */
package dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import app.res.ResourceIds;
import weather.radar.live.R;
import app.pro.ViewInflater;

public abstract class BaseDialog {

    /**
     * The base onDismiss throws a NullPointerException, so any callback that gets invoked must
     * override it.
     */
    public static class DismissCallback {
        public void onDismiss() {
            throw null;
        }
    }

    public final Activity activity;
    public final DialogPopupWindow popup;
    public final LayoutInflater inflater;
    public final View background;
    public final CardView card;
    public final ValueAnimator animator;
    public DismissCallback dismissCallback;
    /**
     * True from the moment hide starts the reverse animation until that animation ends.
     */
    public boolean dismissing = false;
    /**
     * Gates background taps and DialogPopupWindow.dismiss; suppressDismiss and hide clear it.
     */
    public boolean dismissable = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable resetDismissable = new Runnable() {
        @Override
        public final void run() {
            dismissable = true;
        }
    };

    public BaseDialog(Activity activity) {
        // Type 1 selects the wrap-content layout, so the percentage is applied only if that layout
        // holds the guidelines.
        this(activity, 1, 1.0F);
    }

    /**
     * Any pending reset is removed first, so only the latest delay counts. For example,
     * suppress(500) followed by suppress(200) re-enables dismissal 200 ms after the second call.
     */
    public final void suppressDismiss(long millis) {
        dismissable = false;
        handler.removeCallbacks(resetDismissable);
        handler.postDelayed(resetDismissable, millis);
    }

    public void show() {
        if (!popup.isShowing()) {
            try {
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception exception) {
                return;
            }
            animator.start();
            if (dismissCallback != null) {
                dismissCallback.getClass();
            }
        } else if (dismissing) {
            dismissing = false;
            dismissable = true;
            animator.reverse();
        }
    }

    public void hide() {
        // A second hide while one is already running does not restart the animation.
        if (popup.isShowing() && !dismissing) {
            dismissing = true;
            animator.reverse();
        }
        // After a hide, dismissal stays blocked until the popup closes or is shown again, because
        // the pending reset is removed here.
        dismissable = false;
        handler.removeCallbacks(resetDismissable);
    }

    public BaseDialog(Activity activity, int type, float percentage) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // Any type other than 1 selects the percent layout.
        View contentView = this.inflater.inflate(type != 1 ? ResourceIds._base_view_popup_dialog_percent : ResourceIds._base_view_popup_dialog_warp, null);

        this.popup = new DialogPopupWindow(contentView, this);
        this.background = contentView.findViewById(R.id._base_dialog_background);
        this.card = contentView.findViewById(R.id._base_dialog_CardView);

        Guideline start = contentView.findViewById(R.id.guidelineTop);
        Guideline end = contentView.findViewById(R.id.guidelineBottom);
        // The guidelines centre the card over the given fraction of the height. For 0.6, the ratio
        // is 0.3, so the top guideline sits at 0.2 and the bottom at 0.8.
        if (start != null && end != null) {
            float ratio = percentage / 2.0F;
            start.setGuidelinePercent(0.5F - ratio);
            end.setGuidelinePercent(ratio + 0.5F);
        }

        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(350L);
        this.animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // At fraction 0 the views are transparent and the card sits one full card height
                // lower; at fraction 1 they are opaque and in place.
                background.setAlpha(animation.getAnimatedFraction());
                card.setAlpha(animation.getAnimatedFraction());
                card.setTranslationY((1.0F - animation.getAnimatedFraction()) * card.getHeight());
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // This listener also fires when the show animation ends; the dismissing check
                // limits the real close to the end of a hide.
                if (dismissing) {
                    popup.dismissPopup();
                    dismissing = false;
                    dismissable = true;
                    if (dismissCallback != null) {
                        dismissCallback.getClass();
                    }
                }
            }
        });

        this.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tap is ignored whenever ViewInflater.isRapidCall() returns true.
                if (ViewInflater.isRapidCall()) return;
                if (dismissable) {
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    }
                    hide();
                }
            }
        });
    }
}
