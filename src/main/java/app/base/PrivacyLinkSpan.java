/*
 * Clickable span over the privacy title in the splash agreement text. A click opens
 * PrivacyActivity from the splash's activity, unless ViewInflater flags the click as too rapid.
 */
package app.base;

import android.text.style.ClickableSpan;
import android.view.View;

import app.pro.ViewInflater;

import net.fenvaro.android.xmlparser.PrivacyActivity;

public final class PrivacyLinkSpan extends ClickableSpan {

    public final SplashFragment splash;

    public PrivacyLinkSpan(SplashFragment splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        PrivacyActivity.start(splash.activity);
    }
}
