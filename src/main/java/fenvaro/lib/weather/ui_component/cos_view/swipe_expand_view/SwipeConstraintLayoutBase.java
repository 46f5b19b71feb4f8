/*
 * Decides for each gesture whether to take touches away from its children. onInterceptTouchEvent
 * claims the gesture once the finger passes the touch slop along an allowed, dominant axis, and
 * stops the parent from intercepting. onTouchEvent then feeds each move to handleSwipe and the
 * release velocity to startFlipping. Both methods share the dragging flag and the down and last
 * positions, which are reset on each ACTION_DOWN.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that takes over drags along the axis its subclass allows, hands each move to
 * handleSwipe as a scroll delta (previous minus current position) and the release velocity, in
 * pixels per millisecond with the same sign, to startFlipping.
 */
public abstract class SwipeConstraintLayoutBase extends ConstraintLayout {
    /**
     * Distance in pixels a finger must move before a touch counts as a drag.
     */
    private final int touchSlop;
    /**
     * Passed to handleSwipe as its out array on every move; nothing here reads it back.
     */
    private final int[] consumed = new int[2];
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public SwipeConstraintLayoutBase(@NonNull Context context) {
        this(context, null);
    }

    public SwipeConstraintLayoutBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeConstraintLayoutBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract boolean canSwipeVertically();

    public abstract boolean canSwipeHorizontally();

    public abstract void handleSwipe(int dx, int dy, @NonNull int[] outSideConsume);

    public abstract void startFlipping(float velocityX, float velocityY);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not the last event, so slow drifts
                // add up until they pass the slop. Example: a move 30 px right and 10 px down with
                // a slop of 16 starts a horizontal drag if canSwipeHorizontally() is true.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if ((canSwipeHorizontally() && dx > touchSlop && dx > dy)
                        || (canSwipeVertically() && dy > touchSlop && dy > dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true sends this and the following events to onTouchEvent, and the child that
        // had them gets ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily and recycled on every UP or CANCEL, so each gesture gets a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // After an intercepted start, lastX is still the down point, so the first handled
                // move includes the distance travelled to pass the slop. Example: lastX 100 and x
                // 80 give dx 20, so moving left yields a positive delta.
                int dx = (int) (lastX - event.getX());
                int dy = (int) (lastY - event.getY());
                // Here any axis past the slop starts a drag, without the axis checks of
                // onInterceptTouchEvent.
                if (!dragging && Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The last position only advances while dragging, so movement below the slop
                    // is not dropped but arrives in the first handleSwipe call.
                    lastX = event.getX();
                    lastY = event.getY();
                    handleSwipe(dx, dy, consumed);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A unit of 1 gives pixels per millisecond; the negation matches the
                    // previous-minus-current sign of the move deltas, so a fling to the left gives
                    // a positive velocityX.
                    velocityTracker.computeCurrentVelocity(1);
                    startFlipping(-velocityTracker.getXVelocity(), -velocityTracker.getYVelocity());
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
