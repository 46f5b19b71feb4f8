/*
 * Keeps each visible tab's cursor pinned and faded correctly while the strip scrolls, by running
 * updateCursor for every child on each scroll event.
 */
package app.hourly;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;

public final class TabScrollListener2 extends RecyclerView.OnScrollListener {
    public final HourlyFragment fragment;

    public TabScrollListener2(HourlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        for (int i = 0; i < ((TabRecyclerView) fragment.binding.recycler).getChildCount(); i++) {
            DataViewHolder holder = (DataViewHolder) ((TabRecyclerView) fragment.binding.recycler).findContainingViewHolder(((TabRecyclerView) fragment.binding.recycler).getChildAt(i));
            if (holder != null) {
                // Only the cursor depends on horizontal position; the vertical translations depend
                // on scrollProgress, which scrolling the strip does not change.
                fragment.updateCursor(holder);
            }
        }
    }
}
