/*
 * Starts a city search on the activity when clicked, unless ViewInflater.isRapidCall() returns
 * true for this tap.
 */
package app.base;

import android.view.View;

import app.pro.ViewInflater;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public final class CitySearchClickListener implements View.OnClickListener {
    public final CitySearchActivityBase activity;

    public CitySearchClickListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        activity.onSearchTriggered();
    }
}
