/*
 * Tracks whether the pager list's first item is attached: attaching it clears shouldUpdate,
 * detaching it sets shouldUpdate, and each change recomputes the controller's scroll progress.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FirstChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final WeatherPagerController owner;

    public FirstChildAttachListener(WeatherPagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // getChildAdapterPosition returns -1 for views no longer in the adapter, so only the first
        // row changes the flag.
        if (owner.recyclerView.getChildAdapterPosition(view) == 0) {
            owner.shouldUpdate = false;
            WeatherPagerController.updateScrollProgress(owner);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (owner.recyclerView.getChildAdapterPosition(view) == 0) {
            owner.shouldUpdate = true;
            WeatherPagerController.updateScrollProgress(owner);
        }
    }
}
