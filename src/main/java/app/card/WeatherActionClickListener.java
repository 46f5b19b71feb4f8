/*
 * Click handler that, unless the click is a rapid repeat, asks the pager fragment's activity for
 * its management fragment. It passes that fragment to enqueueFragment, whereas every other
 * listener class in this package uses showFragment.
 */
package app.card;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.pro.ViewInflater;

public final class WeatherActionClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public WeatherActionClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherPagerFragment weatherPagerFragment = this.fragment;
            WeatherActivityBase weatherActivityBase = weatherPagerFragment.activity;
            weatherActivityBase.enqueueFragment(weatherActivityBase.createManagementFragment());
        }
    }
}
