/*
 * Forwards the tab strip's scroll changes to at most one listener, then to TabLayout's own
 * handling.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that reports each change of scroll position to one listener.
 */
public class TabLayoutListeningScroll extends TabLayout {
    public TabLayoutListeningScroll(Context context) {
        super(context);
    }

    public TabLayoutListeningScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutListeningScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before super and gets the new offsets l and t and the previous ones
        // oldl and oldt; with no listener set, only super runs.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        // Replaces any earlier listener; passing null stops the reports.
        mOnScrollChangedListener = onScrollChangedListener;
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
