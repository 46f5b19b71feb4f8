/*
 * Click handler that, unless ViewInflater reports a rapid repeat call, casts the preview
 * fragment's activity to WeatherActivityBase and calls its onBackPressed, so the host must be that
 * type or the cast throws.
 */
package app.city;

import android.view.View;

import app.pro.ViewInflater;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public final class BackClickListener implements View.OnClickListener {
    public final PreviewFragment preview;

    public BackClickListener(PreviewFragment previewFragment) {
        this.preview = previewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        ((WeatherActivityBase) this.preview.activity).onBackPressed();
    }
}
