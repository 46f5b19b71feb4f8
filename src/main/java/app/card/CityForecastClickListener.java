/*
 * Click handler that opens a DailyForecastFragment for the city the pager fragment currently
 * shows. It follows the same order of steps as the hourly handler: drop rapid repeat clicks, stop
 * when getCurrentCity returns null, put the city id under "cityId", initialize the new fragment
 * with the activity and that Bundle, then show it.
 */
package app.card;

import android.os.Bundle;
import android.view.View;

import fenvaro.app.weather.weather_14.MainActivity;
import app.data.WeatherData;
import app.hourly.DailyForecastFragment;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;

public final class CityForecastClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public CityForecastClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherData currentCity = this.fragment.getCurrentCity();
            if (currentCity != null) {
                BaseLoadingFragment<MainActivity> dailyForecastFragment = new DailyForecastFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", currentCity.cityData.cityId);
                dailyForecastFragment.init((MainActivity) this.fragment.activity, bundle);
                this.fragment.activity.showFragment(dailyForecastFragment);
            }
        }
    }
}
