/*
 * A layout that turns swipe and fling input, received through overrides of
 * SwipeConstraintLayoutBase, into an expansion distance between zero and a maximum, and reports
 * every change to a listener. The maximum is read from a callback at the start of each gesture or
 * call. The distance is kept as a fraction across calls, so a new maximum rescales it. Dragging
 * moves the distance directly and hands back the part of each movement it did not take. A fling or
 * an explicit expand or collapse call runs one shared decelerating ValueAnimator toward zero or
 * the maximum. The configured direction makes only vertical or only horizontal movement count.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
 *  ______      Y
 * | ++++ |    /|\
 * | +++X | <-- X
 * | +++++|
 *        |
 * O______|______Y
 * |<-->|
 *   X
 * */
public class SwipeExpandConstraintLayout extends SwipeConstraintLayoutBase {
    private static final String TAG = "SwipeExpandConstraintLayout";
    public OnExpandChangeListener mOnExpandChangeListener;
    public static final int SNAP_DURATION = 500;
    /**
     * Negative values mean vertical and positive values mean horizontal; START and END are
     * resolved to LEFT or RIGHT by setExpandDirection before they are stored.
     */
    private int mExpandDirection;
    public static final int EXPAND_SWIPE_DIRECTION_DOWN = -2;
    public static final int EXPAND_SWIPE_DIRECTION_UP = -1;
    public static final int EXPAND_SWIPE_DIRECTION_END = 2;
    public static final int EXPAND_SWIPE_DIRECTION_START = 1;
    public static final int EXPAND_SWIPE_DIRECTION_LEFT = 3;
    public static final int EXPAND_SWIPE_DIRECTION_RIGHT = 4;
    public static final int EXPAND_STATE_COLLAPSED = 0;
    public static final int EXPAND_STATE_EXPANDED = 1;
    public static final int EXPAND_STATE_EXPANDING = 2;
    public static final int EXPAND_STATE_COLLAPSING = 3;
    public int mExpandState = EXPAND_STATE_COLLAPSED;
    /**
     * Last value from the distance callback; zero means no expansion is possible, and the swipe,
     * fling and expand methods then return early.
     */
    private float mMaxDistance;
    /**
     * Written by swipes, setExpandSch and each animator frame; it stays within [0, mMaxDistance]
     * unless canOverExpand allows going past either end.
     */
    private float mCurrentDistance;
    public CalculateExpandDistanceCallback mCalculateExpandDistanceCallback;
    private ValueAnimator mSnapAnimator;
    /**
     * Sentinel meaning the configuration's layout direction has not been read yet.
     */
    private int layoutDirection = -1000;

    public SwipeExpandConstraintLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setExpandDirection(EXPAND_SWIPE_DIRECTION_START);
    }

    @Override
    public boolean canSwipeVertically() {
        return mExpandDirection < 0;
    }

    @Override
    public boolean canSwipeHorizontally() {
        return mExpandDirection > 0;
    }

    /**
     * 处理滑动
     */
    @Override
    public void handleSwipe(int dx, int dy, @NonNull int[] outSideConsume) {
        // Cancels any snap animation so that its update listener cannot overwrite the distance set
        // by the finger.
        resetSnapAnimator();
        float beforeCurrentDistance = mCurrentDistance;
        // The old fraction is kept so a changed maximum rescales the distance, e.g. 50 of 100
        // becomes 100 of 200.
        float beforePercent = mMaxDistance > 0 ? (beforeCurrentDistance / mMaxDistance) : 0;
        mMaxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.getExpandDistance() : 0;
        // With no maximum the listener still receives a zero distance, and outSideConsume is left
        // unwritten.
        if (mMaxDistance == 0) {
            mCurrentDistance = 0;
            callback();
            return;
        } else {
            mCurrentDistance = mMaxDistance * beforePercent;
        }
        float currentDistance = mCurrentDistance;
        // Zero unless a subclass overrides canOverExpand, so remain below is clamped to zero and
        // no over-expansion happens.
        float maxOverDistance = canOverExpand() ? mMaxDistance * 0.5f : 0;
        if (canSwipeVertically()) {
            // Signed so that a positive delta always expands: dy for UP, -dy for DOWN.
            float delta = mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? dy : -dy;
            //在[0,mMaxDistance]内
            float remain = 0;
            float tryExpand = delta;
            if (currentDistance + delta > mMaxDistance) {
                //在[mMaxDistance,mMaxDistance+maxOverDistance]
                tryExpand = beforePercent < 1f ? mMaxDistance - currentDistance : 0f;
                remain = delta - tryExpand;
                if (remain > maxOverDistance) {
                    remain = maxOverDistance;
                }
            }
            //在[-maxOverDistance,0]
            if (currentDistance + delta < 0) {
                tryExpand = beforePercent > 0f ? -currentDistance : 0f;
                remain = delta - tryExpand;
                if (remain < -maxOverDistance) {
                    remain = -maxOverDistance;
                }
            }
            // Only a fifth of the overflow is applied, which gives resistance past the ends.
            // Example: max 100, current 90, UP, dy 30, no over-expansion gives tryExpand 10 and
            // remain 20, clamped to 0, so the distance becomes 100.
            mCurrentDistance = currentDistance + tryExpand + 0.2f * remain;
            // What the expansion took is subtracted from the movement, counting all of remain
            // despite the damping, and the rest is handed back; in the example 30 - 10 = 20.
            int distance = (int) (dy - (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? (tryExpand + remain) : -(tryExpand + remain)));
            outSideConsume[1] = distance;
        } else {
            // Same clamping as the vertical branch, with dx positive for LEFT and negated for
            // RIGHT; the leftover goes to outSideConsume[0].
            float delta = mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? dx : -dx;
            float remain = 0;
            float tryExpand = delta;
            if (currentDistance + delta > mMaxDistance) {
                tryExpand = beforePercent < 1f ? mMaxDistance - currentDistance : 0f;
                remain = delta - tryExpand;
                if (remain > maxOverDistance) {
                    remain = maxOverDistance;
                }
            }
            if (currentDistance + delta < 0) {
                tryExpand = beforePercent > 0f ? -currentDistance : 0f;
                remain = delta - tryExpand;
                if (remain < -maxOverDistance) {
                    remain = -maxOverDistance;
                }
            }
            mCurrentDistance = currentDistance + tryExpand + 0.2f * remain;

            int distance = (int) (dx - (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? (tryExpand + remain) : -(tryExpand + remain)));
            outSideConsume[0] = distance;
        }
        callback();
    }

    /**
     * A subclass returning true allows up to half the maximum beyond either end.
     */
    public boolean canOverExpand() {
        return false;
    }

    public void setCalculateExpandDistanceCallback(CalculateExpandDistanceCallback calculateExpandDistanceCallback) {
        this.mCalculateExpandDistanceCallback = calculateExpandDistanceCallback;
    }

    /**
     * Animates to the maximum or to zero, returning early with no maximum or when already there;
     * duration scales with the remaining fraction, e.g. expanding from 0.3 takes 0.7 × 500 = 350
     * ms.
     */
    public void setDoExpandOrCollapse(boolean isExpand) {
        mMaxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.getExpandDistance() : 0;
        if (mMaxDistance == 0)
            return;
        float mCurrentPercent = mMaxDistance > 0 ? (mCurrentDistance / mMaxDistance) : 0f;
        if (isExpand && mCurrentPercent == 1f)
            return;
        if (!isExpand && mCurrentPercent == 0f)
            return;
        mCurrentDistance = mMaxDistance * mCurrentPercent;
        int duration = (int) Math.abs(isExpand ? (1 - mCurrentPercent) * SNAP_DURATION : mCurrentPercent * SNAP_DURATION);
        // Must run before mSnapAnimator is used, because it creates the animator on the first
        // call.
        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, isExpand ? mMaxDistance : 0);
        mSnapAnimator.setDuration(duration);
        mSnapAnimator.start();
    }

    @Override
    public void startFlipping(float velocityX, float velocityY) {
        float beforeCurrentDistance = mCurrentDistance;
        float beforePercent = mMaxDistance > 0 ? (beforeCurrentDistance / mMaxDistance) : 0;
        mMaxDistance =mCalculateExpandDistanceCallback!=null? mCalculateExpandDistanceCallback.getExpandDistance():0;
        if (mMaxDistance == 0)
            return;
        mCurrentDistance = mMaxDistance * beforePercent;
        // The speed that covers the whole maximum in SNAP_DURATION ms, e.g. 500 / 500 = 1 per ms.
        float durationOne=mMaxDistance/SNAP_DURATION;
        // Speeds below a fifth of durationOne snap to the nearer end, expanding when at least half
        // expanded; faster speeds still below durationOne are raised to it, sign kept. Both axes
        // are adjusted, but only the one matching canSwipeVertically is used.
        if (Math.abs(velocityX) < durationOne / 5f) {
            velocityX =(beforePercent>=0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT) ?  durationOne : -durationOne;
        }else if (Math.abs(velocityX)<durationOne){
            velocityX = velocityX>0  ?  durationOne : -durationOne;
        }
        if (Math.abs(velocityY) < durationOne / 5f) {
            velocityY =(beforePercent>=0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP) ?  durationOne : -durationOne;
        }else if (Math.abs(velocityY)<durationOne){
            velocityY = velocityY>0  ?  durationOne : -durationOne;
        }
        // The target is the maximum when velocity points the expanding way (positive for UP and
        // LEFT, negative for DOWN and RIGHT), otherwise zero. The duration in ms is distance over
        // speed, rounded. Example: max 500, distance 200, LEFT, velocityX 0.1 gives velocity -1,
        // target 0, 200 ms.
        int duration = (int) (Math.abs(canSwipeVertically() ? (((mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? ((velocityY > 0) ? mMaxDistance : 0) : ((velocityY < 0) ? mMaxDistance : 0)) - mCurrentDistance) / velocityY) :
                ((((mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? ((velocityX > 0) ? mMaxDistance : 0) : ((velocityX < 0) ? mMaxDistance : 0)) - mCurrentDistance) / velocityX))) + 0.5f);
        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, canSwipeVertically() ? (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? ((velocityY > 0) ? mMaxDistance : 0) : ((velocityY < 0) ? mMaxDistance : 0)) :
                (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? ((velocityX > 0) ? mMaxDistance : 0) : ((velocityX < 0) ? mMaxDistance : 0)));
        mSnapAnimator.setDuration(duration);
        mSnapAnimator.start();
    }

    private void resetSnapAnimator() {
        if (mSnapAnimator == null) {
            // Created once on first use and reused; each frame writes mCurrentDistance and
            // notifies, so the listener gets animated and dragged changes the same way.
            mSnapAnimator = ValueAnimator.ofFloat(mCurrentDistance, mMaxDistance);
            mSnapAnimator.setDuration(SNAP_DURATION);
            mSnapAnimator.setInterpolator(new DecelerateInterpolator(2f));
            mSnapAnimator.addUpdateListener(valueAnimator -> {
                mCurrentDistance = ((float) valueAnimator.getAnimatedValue());
                callback();
            });
        }
        // Stops any animation in progress; callers set new start and end values and a duration
        // before starting again.
        mSnapAnimator.cancel();
    }

    public void setExpandDirection(int expandDirection) {
        // Read from the configuration on the first call only and cached for later calls.
        if (layoutDirection == -1000) {
            layoutDirection = getResources().getConfiguration().getLayoutDirection();
        }
        // START maps to LEFT in left-to-right layouts and to RIGHT otherwise, and END to the
        // opposite; any other value is stored as given.
        if (expandDirection == EXPAND_SWIPE_DIRECTION_START) {
            expandDirection = layoutDirection == View.LAYOUT_DIRECTION_LTR ? EXPAND_SWIPE_DIRECTION_LEFT : EXPAND_SWIPE_DIRECTION_RIGHT;
        }else if (expandDirection == EXPAND_SWIPE_DIRECTION_END){
            expandDirection = layoutDirection == View.LAYOUT_DIRECTION_LTR ? EXPAND_SWIPE_DIRECTION_RIGHT : EXPAND_SWIPE_DIRECTION_LEFT;
        }
        mExpandDirection = expandDirection;
    }

    public void setOnExpandChangeListener(OnExpandChangeListener onExpandChangeListener) {
        this.mOnExpandChangeListener = onExpandChangeListener;
    }

    /**
     * Listeners can derive the expanded fraction as currentDistance / maxDistance.
     */
    private void callback() {
        if (mOnExpandChangeListener != null) {
            mOnExpandChangeListener.onExpandChanged(mExpandDirection, mCurrentDistance, mMaxDistance);
        }
    }

    /**
     * 按照百分比展开或折叠,0折叠,1展开
     */
    public void setExpandSch(float percent) {
        mMaxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.getExpandDistance() : 0;
        if (mMaxDistance == 0 ) {
            mCurrentDistance=0;
        }else{
            mCurrentDistance = mMaxDistance * percent;
        }
        callback();
    }

    public interface OnExpandChangeListener {
        /**
         * @param expandDirection h：{@link SwipeExpandConstraintLayout#EXPAND_SWIPE_DIRECTION_LEFT}  {@link SwipeExpandConstraintLayout#EXPAND_SWIPE_DIRECTION_RIGHT}
         *                         v：{@link SwipeExpandConstraintLayout#EXPAND_SWIPE_DIRECTION_UP}  {@link SwipeExpandConstraintLayout#EXPAND_SWIPE_DIRECTION_DOWN}
         */
        void onExpandChanged(int expandDirection, float currentDistance, float maxDistance);
    }

    /**
     * Queried at the start of each swipe, fling and expand call, so the maximum can change between
     * gestures; returning 0 turns expansion off.
     */
    public interface CalculateExpandDistanceCallback {
        float getExpandDistance();
    }
}
