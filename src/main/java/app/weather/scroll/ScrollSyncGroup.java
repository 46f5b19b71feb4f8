/*
 * Holds the scrollers that share one progress value, keyed by view so that each RecyclerView gets
 * one RecyclerSyncScroller, along with the current leader whose progress is pushed to the rest.
 */
package app.weather.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ScrollSyncGroup {

    public final HashMap<View, SyncScroller> scrollers = new HashMap<>();
    /**
     * 当前的主导
     */
    public SyncScroller leader = null;

    /**
     * 将RecyclerView加入同步组，已加入的不会重复加入。
     */
    public final void register(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Registering the same view again keeps the existing scroller.
        if (!scrollers.containsKey(recyclerView)) {
            // 创建新的滚动控制器并添加监听
            scrollers.put(recyclerView, new RecyclerSyncScroller(this, recyclerView));
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Keys are copied because entries are removed inside the loop, and removing them while
        // iterating the live key set would throw ConcurrentModificationException.
        Set<View> views = new HashSet<>(scrollers.keySet());
        for (View view : views) {
            if (view == null) continue;
            SyncScroller remove = scrollers.remove(view);
            if (remove != null) {
                remove.detach();
            }
        }
        super.finalize();
    }
}
