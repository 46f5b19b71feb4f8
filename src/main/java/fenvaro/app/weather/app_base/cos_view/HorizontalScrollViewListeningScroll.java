/*
 * A HorizontalScrollView that reports every scroll-position change to one optional listener,
 * passing the new and old left and top offsets.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewListeningScroll extends HorizontalScrollView {
    public HorizontalScrollViewListeningScroll(Context context) {
        super(context);
    }

    public HorizontalScrollViewListeningScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewListeningScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalScrollViewListeningScroll(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handles the change. With no listener set, only
        // the default handling happens.
        if (mOnScrollChangedListener!=null){
            mOnScrollChangedListener.onScrolled(l,t,oldl,oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Null until setOnScrollChangedListener is called; setting null stops the notifications.
     */
    private OnScrollChangedListener mOnScrollChangedListener;
    public interface OnScrollChangedListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
