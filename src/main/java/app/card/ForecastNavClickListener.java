/*
 * Click handler that, unless the click is a rapid repeat, asks the pager fragment's activity for
 * its widgets fragment, passing 0, and shows it. No city is involved, so unlike the city listeners
 * there is no null check.
 */
package app.card;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.pro.ViewInflater;

public final class ForecastNavClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public ForecastNavClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherPagerFragment weatherPagerFragment = this.fragment;
            WeatherActivityBase weatherActivityBase = weatherPagerFragment.activity;
            weatherActivityBase.showFragment(weatherActivityBase.createWidgetsFragment(0));
        }
    }
}
