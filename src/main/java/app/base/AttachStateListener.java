/*
 * Recomputes the owning pager controller's scroll progress whenever the watched view is attached
 * to a window; detachment needs no work and is ignored.
 */
package app.base;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final WeatherPagerController owner;

    public AttachStateListener(WeatherPagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        WeatherPagerController.updateScrollProgress(owner);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
