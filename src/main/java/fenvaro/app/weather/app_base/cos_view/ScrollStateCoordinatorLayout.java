/*
 * A CoordinatorLayout that tells one optional listener when a nested scroll begins and ends,
 * passing true on start and false on stop.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollStateCoordinatorLayout extends CoordinatorLayout {
    private OnNestedScrollStateChangeListener mOnNestedScrollStateChangeListener;

    public ScrollStateCoordinatorLayout(Context context) {
        super(context);
    }

    public ScrollStateCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScrollStateCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean b = super.onStartNestedScroll(child, target, axes, type);
        // True is sent only when the superclass accepted the scroll, so a rejected request
        // produces no event.
        if (mOnNestedScrollStateChangeListener!=null&&b){
            mOnNestedScrollStateChangeListener.onNestedScrollStateChanged(true);
        }
        return b;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        // False is sent on every stop call, after the superclass's own handling, whether or not a
        // start was reported.
        super.onStopNestedScroll(target, type);
        if (mOnNestedScrollStateChangeListener!=null){
            mOnNestedScrollStateChangeListener.onNestedScrollStateChanged(false);
        }
    }

    public void setOnNestedScrollStateChangeListener(OnNestedScrollStateChangeListener onNestedScrollStateChangeListener) {
        this.mOnNestedScrollStateChangeListener = onNestedScrollStateChangeListener;
    }

    public interface OnNestedScrollStateChangeListener{
        void onNestedScrollStateChanged(boolean isChange);
    }
}
