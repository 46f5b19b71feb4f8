/*
 * Click handler that opens a LocationMenuDialog for the host's current city, ignoring taps that
 * ViewInflater.isRapidCall() flags and taps made when no city is available.
 */
package app.card;

import android.view.View;

import app.base.LocationMenuDialog;
import app.data.WeatherData;
import app.pro.ViewInflater;

public final class ShareClickListener2 implements View.OnClickListener {

    public final WeatherPagerFragment host;

    public ShareClickListener2(WeatherPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        WeatherData data = host.getCurrentCity();
        if (data == null) return;
        new LocationMenuDialog(host.activity, data).show();
    }
}
