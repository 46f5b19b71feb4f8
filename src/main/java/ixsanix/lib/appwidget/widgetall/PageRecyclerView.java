/*
 * Horizontal RecyclerView that moves one page at a time and reports pages to a listener. Flings
 * are disabled. Each ACTION_MOVE records the finger's last horizontal step and posts
 * movingRunnable, which reports onPageScrolled. ACTION_UP or ACTION_CANCEL posts
 * scrollToXRunnable, which picks the page from where the first visible item's edge sits and the
 * last step direction. scrollToPosition then jumps or smooth-scrolls there, records
 * currentPosition and reports onPageSelected. Scroll speed comes from the nested layout manager's
 * three presets.
 */
package ixsanix.lib.appwidget.widgetall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class PageRecyclerView extends RecyclerView {

    public static final String TAG = PageRecyclerView.class.getSimpleName();

    /**
     * Set once in init from the default locale, not from the view's own layout direction.
     */
    public boolean isRtl = false;

    /**
     * Targets farther than this many positions from currentPosition are jumped to without
     * animation.
     */
    public static final int MAX_SMOOTH_SCROLL_DISTANCE = 15;

    public float lastX = 0; // register the last position when user swipe the recyclerview

    /**
     * Positive when the last move went right, negative when it went left.
     */
    public float lastK = 0; // distance between x from last x

    public boolean isScrolling = false;

    public ScrollSpeedLayoutManager linearLayoutManager;

    public Runnable reSetScrollingRunnable = new Runnable() {
        @Override
        public void run() {
            setScrolling(false);
        }
    };

    /**
     * Each call cancels the pending reset, and true schedules a new one, so isScrolling drops back
     * to false 500 ms after the last move.
     */
    private void setScrolling(boolean isScroll) {
        removeCallbacks(reSetScrollingRunnable);
        if (isScroll) postDelayed(reSetScrollingRunnable, 500);
        isScrolling = isScroll;
    }

    /**
     * Holds -100 until the first accepted scrollToPosition.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    /**
     * Splits an item's width into edge zones for snapping. With integer math, width 1000 and
     * weight 10 give zones below 100 and above 900.
     */
    public int scrollWeight = 10; // default is 10

    public Runnable scrollToXRunnable = new Runnable() {
        @Override
        public void run() {
            // Needs at least one child. The first visible item's view is then used without a null
            // check.
            if (getChildCount() > 0) {
                removeCallbacks(movingRunnable);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) getLayoutManager();
                int pos = mLayoutManager.findFirstVisibleItemPosition();
                View v = mLayoutManager.findViewByPosition(pos);

                if (isRtl) {
                    // RTL reads the left edge. Inside the middle zone, a rightward last step goes
                    // to pos + 1 and any other step stays on pos. Outside it, a left edge under
                    // 100 stays on pos and anything else goes to pos + 1.
                    if (v.getLeft() > v.getWidth() / scrollWeight && v.getLeft() < v.getWidth() / scrollWeight * (scrollWeight - 1)) {
                        if (lastK > 0) {
                            scrollToPosition(pos + 1);
                        } else {
                            scrollToPosition(pos);
                        }
                    } else {
                        if (v.getLeft() < v.getWidth() / scrollWeight) {
                            scrollToPosition(pos);
                        } else {
                            scrollToPosition(pos + 1);
                        }
                    }
                } else {
                    // LTR reads the right edge. With width 1000 and right 600 (inside 100–900), a
                    // rightward last step returns to pos and otherwise advances to pos + 1. A
                    // right edge of 50 advances, and 950 stays.
                    if (v.getRight() > v.getWidth() / scrollWeight && v.getRight() < v.getWidth() / scrollWeight * (scrollWeight - 1)) {
                        if (lastK > 0) {
                            scrollToPosition(pos);
                        } else {
                            scrollToPosition(pos + 1);
                        }
                    } else {
                        if (v.getRight() < v.getWidth() / scrollWeight) {
                            scrollToPosition(pos + 1);
                        } else {
                            scrollToPosition(pos);
                        }
                    }
                }
            }
        }
    };

    public Runnable movingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                removeCallbacks(movingRunnable);
                // Reports only while a listener is set and a drag is active.
                if (onScrollToPositionListener != null && isScrolling) {
                    int pos;
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) getLayoutManager();
                    pos = mLayoutManager.findFirstVisibleItemPosition();
                    View v = mLayoutManager.findViewByPosition(pos);
                    int right = v.getRight();
                    int width = v.getWidth();
                    // Offset is the right edge over the width, so right 300 of width 1000 reports
                    // 0.3 for pos.
                    onScrollToPositionListener.onPageScrolled(pos, (float) right / (float) width);
                }
            }
        }
    };

    public int currentPosition = -100;

    public OnScrollToPositionListener onScrollToPositionListener;

    public void setOnScrollToPositionListener(OnScrollToPositionListener on) {
        this.onScrollToPositionListener = on;
    }

    public interface OnScrollToPositionListener {
        void onPageScrolled(int position, float offset);

        void onPageSelected(int position);
    }


    public PageRecyclerView(Context context) {
        super(context);
        init();
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);

        linearLayoutManager = new ScrollSpeedLayoutManager(getContext());

        setLayoutManager(linearLayoutManager);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Posting defers the snap until after super.onTouchEvent has handled this event.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            setScrolling(false);
            post(scrollToXRunnable);

        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // lastX is only written on moves, so the first move of a gesture measures from the
            // previous gesture's last x.
            lastK = e.getX() - lastX;
            lastX = e.getX();
            setScrolling(true);
            post(movingRunnable);

        }

        return super.onTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // No fling is ever started, so a release is settled only by the snap in scrollToXRunnable.
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored, and currentPosition and the listener stay unchanged.
        // This requires an adapter to be set.
        if (position < 0 || position > getAdapter().getItemCount() - 1) {
            return;
        }

        // While currentPosition is still -100, any valid target is jumped to. From 2, target 20
        // (gap 18) jumps, target 7 first jumps to 6 and then animates one page, and target 4
        // animates directly.
        if (position - currentPosition > MAX_SMOOTH_SCROLL_DISTANCE || currentPosition - position > MAX_SMOOTH_SCROLL_DISTANCE) {
            super.scrollToPosition(position);
        } else {
            if (currentPosition - position > 3) {
                super.scrollToPosition(position + 1);
            }

            if (position - currentPosition > 3) {
                super.scrollToPosition(position - 1);
            }

            super.smoothScrollToPosition(position);

        }

        // Recorded and reported even when the position is unchanged, so onPageSelected can fire
        // repeatedly for the same page.
        currentPosition = position;
        if (onScrollToPositionListener != null) {
            onScrollToPositionListener.onPageSelected(position);
        }
    }

    public void setSpeedFast() {
        linearLayoutManager.setFastSpeed();
    }

    public void setSpeedSlow() {
        linearLayoutManager.setSlowSpeed();
    }


    public void setSpeedVerySlow() {
        linearLayoutManager.setVerySlowSpeed();
    }


    public static class ScrollSpeedLayoutManager extends LinearLayoutManager {

        /**
         * Milliseconds per pixel before calculateSpeedPerPixel divides by density. The constructor
         * replaces 0.3f with the fast preset.
         */
        public float scrollSpeed = 0.3f;
        public Context context;

        public ScrollSpeedLayoutManager(Context context) {
            // Horizontal and not reversed, which also holds in RTL.
            super(context, HORIZONTAL, false);
            this.context = context;
            setFastSpeed();
        }

        public void setFastSpeed() {
            // Multiplied here and divided by density again in calculateSpeedPerPixel, so the
            // presets give 0.1, 0.3 and 0.6 ms per pixel. For example, 1000 px takes about 100 ms
            // at the fast preset.
            scrollSpeed = 0.1f * context.getResources().getDisplayMetrics().density;
        }

        public void setSlowSpeed() {
            scrollSpeed = 0.3f * context.getResources().getDisplayMetrics().density;
        }


        public void setVerySlowSpeed() {
            scrollSpeed = .6f * context.getResources().getDisplayMetrics().density;
        }

        @Override
        public void onLayoutChildren(@NonNull Recycler recycler, @NonNull State state) {
            try {
                // Layout exceptions are printed and swallowed, which leaves the current layout in
                // place.
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ScrollSpeedLayoutManager.this
                            .computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                public float calculateSpeedPerPixel
                (DisplayMetrics displayMetrics) {
                    return getScrollSpeed(ScrollSpeedLayoutManager.this) / displayMetrics.density;
                }

                @Override
                public int calculateDtToFit
                        (int viewStart, int viewEnd, int boxStart,
                         int boxEnd, int snapPreference) {
                    // Always aligns the target view's start with the parent's start, whatever
                    // snapPreference is passed.
                    return (boxStart - viewStart);
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public static float getScrollSpeed(ScrollSpeedLayoutManager scrollSpeedLayoutManager) {
            return scrollSpeedLayoutManager.scrollSpeed;
        }
    }
}
