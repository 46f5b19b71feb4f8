/*
 * Brings a tab item in line with the current app bar state whenever RecyclerView attaches it.
 * Without this, a recycled or newly laid-out item would keep stale translations and a stale cursor
 * position.
 */
package app.hourly;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;

public final class TabAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final HourlyFragment fragment;

    public TabAttachListener(HourlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewAttachedToWindow(@NonNull View child) {
        // Children without a DataViewHolder are ignored.
        DataViewHolder holder = (DataViewHolder) ((TabRecyclerView) fragment.binding.recycler).findContainingViewHolder(child);
        if (holder != null) {
            HourlyFragment.applyTabTranslation(fragment, holder);
            fragment.updateCursor(holder);
        }
    }

    /**
     * Detaching needs no cleanup, because the next attach recomputes everything.
     */
    @Override
    public final void onChildViewDetachedFromWindow(@NonNull View child) {

    }
}
