/*
 * Closes the splash screen by sending a back press to its activity. Taps that ViewInflater reports
 * as too rapid are ignored.
 */
package app.base;

import android.view.View;

import app.pro.ViewInflater;

public final class CloseClickListener implements View.OnClickListener {

    public final SplashFragment splash;

    public CloseClickListener(SplashFragment splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View v) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        splash.activity.onBackPressed();
    }
}
