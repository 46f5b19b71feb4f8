/*
 * Base for scrollers that share a 0-1 progress within a ScrollSyncGroup. Through setActive, the
 * first scroller to start moving becomes the group leader until it goes idle. setProgress records
 * the progress and, while this scroller leads, pushes it to every other scroller through
 * applyProgress. With no leader, a non-zero progress is copied only to peers still at 0, and a
 * suspended scroller neither leads nor broadcasts.
 */
package app.weather.scroll;

import java.util.HashSet;
import java.util.Set;

public abstract class SyncScroller {

    public boolean active = false;
    public boolean suspended = false;
    public float progress;

    public final ScrollSyncGroup group;

    public SyncScroller(ScrollSyncGroup scrollSyncGroup) {
        this.group = scrollSyncGroup;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        if (suspended) return;
        ScrollSyncGroup group = this.group;
        if (group.leader == null) {
            if (progress != 0f) {
                //没有主导时，只同步进度仍为0的其他控制器
                Set<SyncScroller> values = new HashSet<>(group.scrollers.values());
                for (SyncScroller value : values) {
                    // The exact comparison with 0f picks scrollers that have not moved; a newly
                    // attached list at 0 adopts 0.4 from a peer, while one at 0.7 keeps its own
                    // progress.
                    if (value != this && value.progress == 0f) {
                        value.applyProgress(progress);
                    }
                }
            }
        }
        if (this == group.leader) {
            // 遍历所有其他滚动控制器并设置相同进度
            Set<SyncScroller> values = new HashSet<>(group.scrollers.values());
            for (SyncScroller value : values) {
                if (value != this) {
                    value.applyProgress(progress);
                }
            }
        }
    }

    public abstract void applyProgress(float progress);

    public abstract void detach();

    public final void setActive(boolean active) {
        if (suspended) return;
        if (active != this.active) {
            this.active = active;
            ScrollSyncGroup group = this.group;
            if (this.active) {
                // Only the first scroller to become active leads; another going active meanwhile
                // does not take over, and leadership clears only when the leader itself goes idle.
                if (group.leader == null)
                    group.leader = this;
            } else {
                if (group.leader == this)
                    group.leader = null;
            }
        }
    }
}
