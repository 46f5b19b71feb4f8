/*
 * Click handler attached to every detail card that opens a TrendFragment for the card's city,
 * ignoring rapid repeat clicks.
 */
package app.card;

import android.os.Bundle;
import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.hourly.TrendFragment;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;

public final class DetailCardClickListener implements View.OnClickListener {
    public final WeatherDetailCardHolder holder;

    public DetailCardClickListener(WeatherDetailCardHolder weatherDetailCardHolder) {
        this.holder = weatherDetailCardHolder;
    }

    @Override
    public final void onClick(View view) {
        if (!ViewInflater.isRapidCall()) {
            BaseLoadingFragment<WeatherActivityBase> trendFragment = new TrendFragment();
            Bundle bundle = new Bundle();
            // The city id comes from the WeatherData the holder last received in bind, not from
            // the pager's current city.
            bundle.putInt("cityId", this.holder.cityData.cityData.cityId);
            trendFragment.init(this.holder.activity, bundle);
            this.holder.activity.showFragment(trendFragment);
        }
    }
}
