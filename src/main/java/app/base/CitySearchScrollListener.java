/*
 * Hides the search keyboard whenever the result list scrolls vertically in either direction;
 * horizontal-only scrolling is ignored.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public final class CitySearchScrollListener extends RecyclerView.OnScrollListener {
    public final CitySearchActivityBase activity;

    public CitySearchScrollListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            activity.hideKeyboard();
        }
    }
}
