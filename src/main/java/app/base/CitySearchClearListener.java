/*
 * Empties the search field of the city search activity when its clear control is clicked, leaving
 * the Editable object in place.
 */
package app.base;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public final class CitySearchClearListener implements View.OnClickListener {
    public final CitySearchActivityBase activity;

    public CitySearchClearListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchEditText.getText() != null) {
            activity.searchEditText.getText().clear();
        }
    }
}
