/*
 * Click handler that opens the host fragment's start-side drawer, skipping taps that
 * ViewInflater.isRapidCall() flags and taps made while that drawer is already open.
 */
package app.card;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.pro.ViewInflater;

public final class DrawerOpenClickListener implements View.OnClickListener {

    public final WeatherPagerFragment host;

    public DrawerOpenClickListener(WeatherPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        if (!((DrawerLayout) host.binding.drawerLayout).isDrawerOpen(Gravity.START))
            ((DrawerLayout) host.binding.drawerLayout).openDrawer(Gravity.START);
    }
}
