package cities.ui;

import android.view.View;

/**
 * Rechecks the header visibility whenever the city list is laid out again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CityManagementFragment fragment;

    public LayoutChangeListener(CityManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs on every layout pass, even when the bounds are unchanged, since old and new bounds
        // are not compared.
        CityManagementFragment.updateScrollBar(fragment);
    }
}
