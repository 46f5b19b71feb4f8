/*
 * Forwards each RecyclerView child attach and detach to CityManagementFragment.updateScrollBar, so
 * the header visibility is rechecked whenever the set of rows on screen changes.
 */
package cities.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Its binding must already be set when events arrive, because updateScrollBar dereferences it.
     */
    public final CityManagementFragment fragment;

    public ChildAttachListener(CityManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        CityManagementFragment.updateScrollBar(fragment);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        CityManagementFragment.updateScrollBar(fragment);
    }
}
