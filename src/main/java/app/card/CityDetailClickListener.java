/*
 * Click handler that opens an HourlyFragment2 for whichever city the pager fragment currently
 * shows. Clicks that ViewInflater.isRapidCall reports are dropped, and nothing happens when
 * getCurrentCity returns null. Otherwise a new fragment gets the city id in a Bundle, is
 * initialized against the host activity and is then shown.
 */
package app.card;

import android.os.Bundle;
import android.view.View;

import fenvaro.app.weather.weather_14.MainActivity;
import app.data.WeatherData;
import app.hourly.HourlyFragment2;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;

public final class CityDetailClickListener implements View.OnClickListener {
    public final WeatherPagerFragment fragment;

    public CityDetailClickListener(WeatherPagerFragment weatherPagerFragment) {
        this.fragment = weatherPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            WeatherData currentCity = this.fragment.getCurrentCity();
            if (currentCity != null) {
                BaseLoadingFragment<MainActivity> hourlyFragment2 = new HourlyFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", currentCity.cityData.cityId);
                hourlyFragment2.init((MainActivity) this.fragment.activity, bundle);
                this.fragment.activity.showFragment(hourlyFragment2);
            }
        }
    }
}
