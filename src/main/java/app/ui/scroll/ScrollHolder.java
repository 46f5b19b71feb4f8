/*
 * Keeps the given swipe-refresh scroll layout as a plain View that other code can read.
 */
package app.ui.scroll;

import android.util.SparseArray;
import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

public class ScrollHolder {
    public final View view;

    public ScrollHolder(SwipeRefreshConstrainLayout scrollView) {
        new SparseArray<>();
        this.view = scrollView;
    }
}
