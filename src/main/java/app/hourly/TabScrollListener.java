/*
 * Tracks tab scrolling: each callback stores a fraction from dx and dy in owner.scrollFraction,
 * then reapplies applyTabScroll to the view holder of every attached child, so all visible tabs
 * use the same value.
 */
package app.hourly;

import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;

public final class TabScrollListener extends TabRecyclerView.OnTabScrollListener {
    public final DailyDetailsFragment owner;


    public TabScrollListener(DailyDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        // A dy of zero gives 0 instead of dividing by zero; e.g. dx 30 and dy 120 give -0.25.
        owner.scrollFraction = dy == 0 ? 0.0F : dx * -1.0F / dy;

        for (int i = 0; i < ((TabRecyclerView)
                owner.binding.tabRecycler).getChildCount(); i++) {
            View view = ((TabRecyclerView) owner.binding.tabRecycler).getChildAt(i);
            DataViewHolder vh = (DataViewHolder) ((TabRecyclerView)
                    owner.binding.tabRecycler).findContainingViewHolder(view);
            if (vh != null) {
                DailyDetailsFragment.applyTabScroll(owner, vh);
            }
        }
    }

}
