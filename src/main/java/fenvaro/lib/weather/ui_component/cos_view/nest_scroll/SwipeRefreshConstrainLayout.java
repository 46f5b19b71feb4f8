/*
 * Draws an elastic pull on one target RecyclerView from its finger-driven nested scrolls. The
 * scroll callback adds damped, clamped amounts to dragDownDistance, and handleDragDownUi turns
 * that distance into the list's translation and into the pull-refresh animator and empty-hint view
 * of the owning card. When the touch scroll stops, handleTriggerIfNeed runs a refresh or the
 * drag-up action if the pull passed 90 percent of the limit. reboundAnimator then eases the
 * distance back to 0. Nothing happens until setTargetRecyclerView is called, because both entry
 * points compare the scrolling view with targetRecyclerView.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import card.CardHolder;
import app.card.WeatherPagerFragment;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import app.base.WeatherPagerController;
import anim.PullRefreshAnimator;
import fenvaro.app.weather.app_base.cos_view.ConstraintLayoutNestScrollingParent;

public class SwipeRefreshConstrainLayout extends ConstraintLayoutNestScrollingParent {


    /**
     * Off by default; while false, upward scroll amounts are ignored and the drag-up branch of
     * handleTriggerIfNeed cannot fire.
     */
    boolean mDragUpEnable = false;

    private static final String TAG = SwipeRefreshConstrainLayout.class.getSimpleName();

    /**
     * Registered as the parent's callback in init; it is the only place that adds to
     * dragDownDistance while the finger is down.
     */
    private final ConstraintLayoutNestScrollingParent.NestScrollingParentCallback mNestScrollingParentCallback =
            new NestScrollingParentCallback() {
                @Override
                public void onScroll(@NonNull View target, int dy, int type) {
                    // Only touch-type scrolls of the target list are used, so fling steps and
                    // other scrolling children never move the list.
                    if (target != targetRecyclerView || type != ViewCompat.TYPE_TOUCH) {
                        return;
                    }
                    // Zero is dropped, positive (upward) amounts pass only with drag-up enabled,
                    // and negative amounts always pass.
                    if (dy >= 0) {
                        if (dy > 0) {
                            if (!mDragUpEnable) {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    // 这里做视觉上的阻力感 距离越大阻力越大 也就是说 距离越大 滑动距离越小
                    int maxDragDownDistance = getMaxDragDownDistance();
                    if (Math.abs(dragDownDistance) < maxDragDownDistance) {
                        // Damping factor falls from 1 at rest to 0.1 at the limit. Example with
                        // limit 100 and distance 50: factor 0.9*0.5+0.1 = 0.55, so dy -20 becomes
                        // -11, and the compound assignment truncates the product to int.
                        dy *= 0.9f * (1 - Math.abs(((float) dragDownDistance) / maxDragDownDistance)) + 0.1f;
                        // Clamps the last step to the limit. Example with distance 95: factor
                        // 0.145, dy -100 becomes -14, and 95+14 = 109 > 100, so dy becomes -5 and
                        // the distance ends at exactly 100. After that the outer check stops all
                        // further growth.
                        if (Math.abs(dragDownDistance - dy) > maxDragDownDistance) {
                            int remain = maxDragDownDistance - Math.abs(dragDownDistance);
                            dy = dy < 0 ? -remain : remain;
                        }
                        // Subtracting means a downward pull (negative dy) makes the distance
                        // positive, and an upward pull makes it negative.
                        dragDownDistance -= dy;
                        handleDragDownUi();
                    }
                }

            };
    RecyclerView targetRecyclerView;

    private int getMaxDragDownDistance() {
        // 10 percent of the list height, e.g. 100 px for a 1000 px list. Both the clamp and the 90
        // percent trigger scale with it.
        return (int) (targetRecyclerView.getHeight() * 0.1f);
    }

    /**
     * Has no methods. The handlers below cast the listener to CardHolder.UpdateTriggerImpl, so any
     * other implementation throws ClassCastException there.
     */
    public interface OnTriggerUpdateListener {


    }

    private OnTriggerUpdateListener mOnTriggerUpdateListener;
    /**
     * Signed pull offset in pixels, kept within plus or minus getMaxDragDownDistance by the
     * callback.
     */
    int dragDownDistance = 0;

    final void handleDragDownUi() {
        // The rate lies in -1..1 while the distance is clamped. At exactly 0 neither branch below
        // runs, so only the translation changes.
        float rate = ((float) dragDownDistance) / getMaxDragDownDistance();
        targetRecyclerView.setTranslationY(dragDownDistance);
        if (mOnTriggerUpdateListener != null) {
            if (rate > 0) {
                PullRefreshAnimator pullAnimator = ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.pullRefresh;
                pullAnimator.progress = rate;
                // onPull is skipped while the updating or reset animation runs, so a drag does not
                // override them. The progress field is still written.
                if (!pullAnimator.updatingAnimator.isRunning() && !pullAnimator.resetAnimator.isRunning()) {
                    pullAnimator.onPull(rate, rate);
                }
                ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.setAlpha(0);
                ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.setTranslationY(((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.getHeight() * 1.0f);
            }
            // Pulling up fades the hint in. Example: rate -0.5 gives alpha 0.5 and leaves the hint
            // shifted down by half its height. At rate -1 it sits fully visible at 0.
            if (rate < 0) {
                PullRefreshAnimator pullAnimator = ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.pullRefresh;
                pullAnimator.progress = 0;
                if (!pullAnimator.updatingAnimator.isRunning() && !pullAnimator.resetAnimator.isRunning()) {
                    pullAnimator.onPull(0, 0);
                }
                final float rect = -rate;
                ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.setAlpha(rect);
                ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.setTranslationY((1 - rect) * ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.binding.emptyHint.getHeight());
            }
        }
    }

    final void handleTriggerIfNeed() {
        if (mOnTriggerUpdateListener != null) {
            // Example with limit 100: a pull of 90 px or more requests an update when the finger
            // lifts.
            if (dragDownDistance >= getMaxDragDownDistance() * 0.9f) {
                ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener).owner.data.requestUpdate(new int[0], 8);
            }
            // The drag-up action sets showExtended on the host fragment, rebuilds every active
            // page, scrolls this card's list by half its height and shows the promotion.
            if (mDragUpEnable && dragDownDistance <= -getMaxDragDownDistance() * 0.9f) {
                final CardHolder.UpdateTriggerImpl implementation = ((CardHolder.UpdateTriggerImpl) mOnTriggerUpdateListener);
                final WeatherPagerFragment fragment = (WeatherPagerFragment) implementation.owner.pagerHost;
                fragment.showExtended = true;
                for (WeatherPagerController controller : fragment.adapter.activePages) {
                    controller.rebuildItems();
                }
                RecyclerView recyclerView = (RecyclerView) implementation.owner.binding.recyclerView;
                recyclerView.scrollBy(0, (int) (recyclerView.getHeight() * 0.5f));
                PromotionFunctionManager.showPromotion(implementation.owner.activity, null, true);
            }
        }
    }

    /**
     * Runs from the distance at release down to 0, feeding each frame through reboundDragDown.
     */
    ValueAnimator reboundAnimator;

    private void init() {
        setCallback(mNestScrollingParentCallback);
        // These values are placeholders. onStopNestedScroll sets the real range before each start,
        // and no duration is set, so ValueAnimator's default applies.
        reboundAnimator = ValueAnimator.ofInt(0, 0);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                reboundDragDown(value);
            }
        });
    }

    private void reboundDragDown(int value) {
        dragDownDistance = value;
        handleDragDownUi();
    }

    /**
     * When the finger lifts, a pull past the threshold triggers, then the list springs back.
     */
    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        // The trigger is checked before the rebound starts, because each rebound frame overwrites
        // dragDownDistance.
        if (target == targetRecyclerView && type == ViewCompat.TYPE_TOUCH && dragDownDistance != 0) {
            handleTriggerIfNeed();
            reboundAnimator.setIntValues(dragDownDistance, 0);
            reboundAnimator.start();
        }
    }

    public void setDragUpEnable(boolean dragUpEnable) {
        mDragUpEnable = dragUpEnable;
    }

    public void setOnTriggerUpdateListener(OnTriggerUpdateListener mOnTriggerUpdateListener) {
        this.mOnTriggerUpdateListener = mOnTriggerUpdateListener;
    }

    public void setTargetRecyclerView(RecyclerView targetRecyclerView) {
        this.targetRecyclerView = targetRecyclerView;
    }

    public SwipeRefreshConstrainLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeRefreshConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefreshConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
