/*
 * Click handler that opens the alert detail fragment for the host's current city. It ignores taps
 * that ViewInflater.isRapidCall() flags, taps made while the start drawer is open, and taps when
 * no current city is available.
 */
package app.card;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.data.WeatherData;
import app.pro.ViewInflater;

public final class DrawerLocateClickListener implements View.OnClickListener {

    public final WeatherPagerFragment host;

    public DrawerLocateClickListener(WeatherPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewInflater.isRapidCall() reports true, so repeated taps do nothing.
        if (ViewInflater.isRapidCall()) return;
        if (!((DrawerLayout) host.binding.drawerLayout).isDrawerOpen(Gravity.START)) {
            WeatherData data = host.getCurrentCity();
            if (data != null) {
                host.activity.showFragment(host.activity.createAlertDetailFragment(data.cityData.cityId));
            }
        }
    }
}
