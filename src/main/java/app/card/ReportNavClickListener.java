/*
 * Click handler that, unless the click is a rapid repeat, asks the pager fragment's activity to
 * create its settings fragment and shows it. It needs no city, so it runs whatever the pager
 * currently displays.
 */
package app.card;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.pro.ViewInflater;

public final class ReportNavClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public ReportNavClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherPagerFragment weatherPagerFragment = this.fragment;
            WeatherActivityBase weatherActivityBase = weatherPagerFragment.activity;
            weatherActivityBase.showFragment(weatherActivityBase.createSettingsFragment());
        }
    }
}
