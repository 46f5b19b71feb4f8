/*
 * Connects a horizontally scrolling RecyclerView to a ScrollSyncGroup. It turns the list's scroll
 * offset into a 0-1 progress for the shared SyncScroller logic and, when a peer's progress
 * arrives, scrolls the list to match it. attach moves the scroll listener and adapter observer
 * between lists, and scroll state changes set whether this scroller is active, which decides group
 * leadership. Right-to-left layouts invert progress in both directions.
 */
package app.weather.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerSyncScroller extends SyncScroller {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter<?> adapter;

    /**
     * The RecyclerView must already have an adapter, or attach throws IllegalStateException.
     */
    public RecyclerSyncScroller(ScrollSyncGroup scrollSyncGroup, RecyclerView recyclerView) {
        super(scrollSyncGroup);
        attach(recyclerView);
    }

    @Override
    public void detach() {
        // Attaching null unregisters both listeners and clears both references.
        attach(null);
    }

    // 监听RecyclerView滚动事件
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // 计算当前滚动进度 (0-1)
            updateProgress();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Any non-idle state, whether dragging or settling, counts as active.
            setActive(newState != RecyclerView.SCROLL_STATE_IDLE);
        }
    };

    // 监听适配器数据变化
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Adapter changes can alter the content width, so every adapter event, including payload
        // changes, recomputes progress.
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

    // 更新进度
    public void updateProgress() {
        float horizontalRange = recyclerView.computeHorizontalScrollRange();
        float horizontalExtent = recyclerView.computeHorizontalScrollExtent();
        float horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        // 考虑总内容宽度等于可视宽度(不需要滚动)的情况
        if (horizontalRange > horizontalExtent) {
            // Progress is the offset over the scrollable distance: range 1000, extent 400 and
            // offset 300 give 0.5. When the content fits (range <= extent), no progress is
            // reported, so the divisor is never zero or negative.
            float progress = horizontalOffset / (horizontalRange - horizontalExtent);
            if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // In RTL the mirrored value is reported, so 0.2 becomes 0.8.
                progress = 1 - progress;
            }
            setProgress(progress);
        }
    }

    public void attach(RecyclerView recyclerView) {
        // Attaching the view already held is a no-op, so listeners are not registered twice.
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        // The old adapter's observer is removed before the new list's adapter is read.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            this.recyclerView.addOnScrollListener(scrollListener);
            RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("RecyclerView需要先设置Adapter");
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(dataObserver);
            // Publishes the new list's current progress at once.
            updateProgress();
        } else {
            this.recyclerView = null;
            this.adapter = null;
        }
    }

    @Override
    public void applyProgress(float progress) {
        // Peer progress is mirrored for RTL before it is converted back to pixels, matching
        // updateProgress.
        if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            progress = 1 - progress;
        }
        float horizontalRange = recyclerView.computeHorizontalScrollRange();
        float horizontalExtent = recyclerView.computeHorizontalScrollExtent();
        float horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        if (horizontalRange > horizontalExtent) {
            float targetPosition = (horizontalRange - horizontalExtent) * progress;
            //这里需要的是位移，而不是位置
            recyclerView.scrollBy((int) (targetPosition - horizontalOffset), 0);
        }
    }
}
