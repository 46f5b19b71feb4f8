/*
 * Keeps newly attached tabs in step with scrolling: each child attached to the owner's tab
 * RecyclerView has its view holder passed to DailyDetailsFragment.applyTabScroll, and detaching
 * does nothing.
 */
package app.hourly;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;

public final class TabChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final DailyDetailsFragment owner;

    public TabChildAttachListener(DailyDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAttachedToWindow(@NonNull View view) {
        DataViewHolder vh = (DataViewHolder) ((TabRecyclerView) owner.binding.tabRecycler)
                .findContainingViewHolder(view);
        // findContainingViewHolder gives null for a view that is not inside an item of this list;
        // such views are skipped.
        if (vh != null) {
            DailyDetailsFragment.applyTabScroll(owner, vh);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(@NonNull View view) {
    }
}
