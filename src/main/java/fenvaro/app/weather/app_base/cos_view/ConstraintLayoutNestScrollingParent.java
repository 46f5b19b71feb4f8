/*
 * A ConstraintLayout that acts as a nested-scrolling parent and forwards each nested-scroll event
 * to one replaceable callback. With no callback set, it accepts every nested scroll, hands flings
 * to the ConstraintLayout defaults and ignores scroll distances. The parent helper records the
 * accepted axes in onNestedScrollAccepted, and getNestedScrollAxes reads them back.
 * NestScrollingParentCallback is a ready base class that turns leftover vertical scroll into one
 * onScroll call.
 */
package fenvaro.app.weather.app_base.cos_view;

import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutNestScrollingParent extends ConstraintLayout implements NestedScrollingParent3 {

    private NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    private static final String TAG = ConstraintLayoutNestScrollingParent.class.getSimpleName();

    /**
     * Set by setCallback; while it is null, each override falls back to its default behavior.
     */
    private NestedScrollCallback mCallback;
    /**
     * Two-element buffer handed to the callback by the six-argument onNestedScroll, which gets no
     * consumed array of its own; every such call shares it.
     */
    private int[] consumed = new int[2];

    /**
     * Mirrors the parent-side nested-scroll methods so the layout can delegate all of them; the
     * int type tells a touch scroll from a non-touch one such as a fling.
     */
    public interface NestedScrollCallback {
        boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

        void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                            final int dxUnconsumed, final int dyUnconsumed, final int type, int[] consumed);

        void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed, final int type);

        boolean onNestedFling(final View target, final float velocityX,
                              final float velocityY, final boolean consumed);

        boolean onNestedPreFling(View target, float velocityX, float velocityY);

        void onStopNestedScroll(View child, int type);
    }

    /**
     * Accepts vertical nested scrolls and hands the distance the child could not use to onScroll.
     */
    public abstract static class NestScrollingParentCallback implements NestedScrollCallback {
        public abstract void onScroll(View target, int dy, int type);

        @Override
        public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
            // Accepts any request whose axes include the vertical bit, including requests that are
            // also horizontal.
            return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            // Only the distance the child left over is reported, and nothing is written into
            // consumed, so the child sees none of it as used; zero leftover makes no call.
            if (dyUnconsumed != 0) onScroll(target, dyUnconsumed, type);
        }

        /**
         * An empty pre-scroll means the child always scrolls first.
         */
        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            // Returning false here and in onNestedPreFling means the parent consumes no fling.
            return false;
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onStopNestedScroll(View child, int type) {
        }
    }

    public ConstraintLayoutNestScrollingParent(Context context) {
        super(context);
        init();
    }

    public ConstraintLayoutNestScrollingParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConstraintLayoutNestScrollingParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes,int type) {
        // Without a callback, every nested scroll on any axis is accepted.
        return mCallback != null ?
                mCallback.onStartNestedScroll(child, target, nestedScrollAxes, type) : true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return mCallback != null ? mCallback.onNestedFling(target, velocityX, velocityY, consumed) :
                super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return mCallback != null ? mCallback.onNestedPreFling(target, velocityX, velocityY) :
                super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        if (mCallback!=null){
            mCallback.onStopNestedScroll(target,type);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type,int[] consumed) {
        if (mCallback != null) {
            mCallback.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (mCallback != null) {
            mCallback.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }


    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        // Recording the axes here is what getNestedScrollAxes later reports.
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes,type);

    }

    public void setCallback(NestedScrollCallback callback) {
        this.mCallback = callback;
    }

    /**
     * This overload carries no consumed array, so the shared field is passed in its place.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (mCallback != null) {
            mCallback.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }
}
