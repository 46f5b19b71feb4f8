/*
 * Tracks a ViewPager through three hooks: a page listener for position and scroll offset, an
 * adapter listener for adapter swaps, and a data observer for page-count changes. Each hook
 * updates the public fields mCount, mPosition and mPositionOffset and calls invalidate, so
 * subclasses only need to read them when drawing.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import android.database.DataSetObserver;

/**
 * Base of the pager indicators: follows a ViewPager's page count, position and scroll offset and
 * redraws on every change.
 */
public class ViewPagerNavigatorView extends View {

    public int mCount;
    public int mPosition;
    /**
     * Fraction from 0 toward 1 of the way from mPosition to the next page.
     */
    public float mPositionOffset;
    public ViewPager mViewPager;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mPositionOffset = positionOffset;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // The observer moves to the new adapter, so count changes keep arriving from whichever
            // adapter is current.
            if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(mObserver);
            if (newAdapter != null) newAdapter.registerDataSetObserver(mObserver);
            updateCount();
        }
    };

    public ViewPagerNavigatorView(Context context) {
        super(context);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Call once per view: a second call adds the listeners again, and registering the same
     * observer twice on one adapter throws IllegalStateException.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        viewPager.addOnAdapterChangeListener(mAdapterListener);
        if (viewPager.getAdapter() != null) viewPager.getAdapter().registerDataSetObserver(mObserver);
        updateCount();
    }

    private void updateCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        mCount = adapter == null ? 0 : adapter.getCount();
        // The current item is clamped into the new range: 3 pages with item 5 gives 2, and no
        // pages gives 0. The offset resets to 0 until the next scroll callback.
        mPosition = mCount == 0 ? 0 : Math.min(mViewPager.getCurrentItem(), mCount - 1);
        mPositionOffset = 0;
        invalidate();
    }
}
