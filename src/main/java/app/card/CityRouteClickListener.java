/*
 * Click handler that shows the fragment the host activity's createCurrentFragment builds for the
 * city on screen. It first drops rapid repeat clicks and does nothing when no city is selected.
 */
package app.card;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.data.WeatherData;
import app.pro.ViewInflater;

public final class CityRouteClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public CityRouteClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherData currentCity = this.fragment.getCurrentCity();
            if (currentCity != null) {
                WeatherActivityBase weatherActivityBase = this.fragment.activity;
                // No Bundle is built here because the activity's factory takes the city id
                // directly.
                weatherActivityBase.showFragment(weatherActivityBase.createCurrentFragment(currentCity.cityData.cityId));
            }
        }
    }
}
