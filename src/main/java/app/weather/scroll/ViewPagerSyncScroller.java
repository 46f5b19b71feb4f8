/*
 * Connects a ViewPager2 to a ScrollSyncGroup. Page position plus swipe offset becomes a 0-1
 * progress over pageCount - 1 steps, and a peer's progress is turned back into a page index and
 * applied with setCurrentItem. Adapter changes refresh pageCount and progress, and scroll state
 * changes drive leadership through setActive. Page switches requested within 100 ms of the last
 * one are merged by a main-thread Handler into one delayed switch to the latest target.
 */
package app.weather.scroll;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSyncScroller extends SyncScroller {

    public ViewPager2 viewPager;
    public RecyclerView.Adapter<?> adapter;
    /**
     * Adapter item count cached by updateProgress; progress is computed only when it is above 1.
     */
    public int pageCount;
    /**
     * Last swipe fraction from onPageScrolled, reused by updateProgress.
     */
    public float pageOffset;
    /**
     * Latest requested page, which the delayed switchRunnable reads when it runs.
     */
    public int targetPage;
    /**
     * Time of the last setCurrentItem, used to detect switches within 100 ms.
     */
    public long lastSwitchTime;

    public ViewPagerSyncScroller(ScrollSyncGroup scrollSyncGroup, ViewPager2 viewPager) {
        super(scrollSyncGroup);
        attach(viewPager);
    }

    @Override
    public void detach() {
        // The pending delayed switch is cancelled first, so it cannot run after the pager
        // reference is cleared.
        handler.removeCallbacks(switchRunnable);
        attach(null);
    }

    // 监听ViewPager2页面滑动
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 计算当前滑动进度 (0-1)
            pageOffset = positionOffset;
            if (pageCount > 1) {
                // Example: with 5 pages, position 2 and offset 0.5 give (2 + 0.5) / 4 = 0.625.
                float progress = (position * (1.0f / (pageCount - 1))) + (positionOffset * (1.0f / (pageCount - 1)));
                setProgress(progress);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging or settling makes this scroller active.
            setActive(state != ViewPager2.SCROLL_STATE_IDLE);
        }
    };

    // 监听适配器数据变化
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateProgress();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateProgress();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateProgress();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateProgress();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateProgress();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateProgress();
        }
    };

    // 延迟处理器
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 切换到目标页面
    public final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // The time is stamped before switching, so each switch opens a new 100 ms window.
            lastSwitchTime = System.currentTimeMillis();
            viewPager.setCurrentItem(targetPage);
        }
    };

    // 更新进度
    public void updateProgress() {
        // pageCount is refreshed here; with 0 or 1 pages, no progress is reported.
        pageCount = (adapter == null) ? 0 : adapter.getItemCount();
        // 计算当前滑动进度 (0-1)
        int currentPage = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (pageCount > 1) {
            float progress = (currentPage * (1.0f / (pageCount - 1))) + (pageOffset * (1.0f / (pageCount - 1)));
            setProgress(progress);
        }
    }

    public void attach(ViewPager2 viewPager) {
        if (this.viewPager == viewPager) return;
        if (this.viewPager != null) {
            // The old callback and the old adapter observer are removed before the new pager is
            // registered.
            this.viewPager.unregisterOnPageChangeCallback(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (viewPager != null) {
            this.viewPager = viewPager;
            this.viewPager.registerOnPageChangeCallback(pageListener);
            RecyclerView.Adapter<?> adapter = this.viewPager.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager2需要先设置Adapter");
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(dataObserver);
            updateProgress();
        }else {
            this.viewPager = null;
            adapter = null;
        }
    }

    @Override
    public void applyProgress(float progress) {
        if (viewPager == null) return;
        // An unset pageCount of 0 makes the index below negative.
        int totalPages = pageCount;
        // 将进度映射到页面索引
        int targetPage = (int) (progress * (totalPages - 1));
        this.targetPage = targetPage;
        // 判断是否需要延迟切换页面
        long currentTime = System.currentTimeMillis();
        // Within 100 ms of the last switch, any pending switch is replaced, so only the latest
        // target is applied 100 ms later. If the clock has moved backwards, the lower bound fails
        // and the switch happens at once.
        if (currentTime >= lastSwitchTime && currentTime <= (lastSwitchTime + 100L)) {// 如果距离上次切换不到100ms
            handler.removeCallbacks(switchRunnable); // 移除之前的切换任务
            handler.postDelayed(switchRunnable, 100L); // 延迟100ms执行切换
        } else {
            // Runs on the caller's thread, not through the handler.
            switchRunnable.run(); // 立即执行切换
        }
    }
}
