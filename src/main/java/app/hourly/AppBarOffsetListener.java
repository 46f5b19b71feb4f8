/*
 * Turns the app bar's collapse offset into a 0-to-1 progress stored on the fragment. It fades the
 * header views by that progress, then re-applies the tab translation to every tab item on screen.
 */
package app.hourly;

import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;

public final class AppBarOffsetListener extends TabRecyclerView.AppBarScrollHelper {
    public final HourlyFragment fragment;

    public AppBarOffsetListener(HourlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(int verticalOffset, int totalScrollRange) {
        // The offset is negative while collapsing, so -150 over a range of 300 gives 0.5. A zero
        // range gives 0 instead of dividing by zero. This is set before the loop because
        // applyTabTranslation reads it.
        fragment.scrollProgress = totalScrollRange == 0 ? 0 : (-1f * verticalOffset / totalScrollRange);
        float left = 1f - fragment.scrollProgress;
        for (View view : fragment.fadingViews) {
            view.setAlpha(left);
        }

        for (int i = 0; i < ((TabRecyclerView) fragment.binding.recycler).getChildCount(); i++) {
            TabRecyclerView recycler = (TabRecyclerView) fragment.binding.recycler;
            DataViewHolder holder = (DataViewHolder) recycler.findContainingViewHolder(recycler.getChildAt(i));
            if (holder != null) {
                HourlyFragment.applyTabTranslation(fragment, holder);
            }
        }
    }
}
