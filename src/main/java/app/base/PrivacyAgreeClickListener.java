/*
 * Stores the user's privacy agreement in preferences, notifies every registered privacy listener
 * and then ends the splash. Rapid repeat taps are ignored.
 */
package app.base;

import android.view.View;

import settings.DeviceUtils;
import app.pro.ViewInflater;

public final class PrivacyAgreeClickListener implements View.OnClickListener {

    public final SplashFragment splash;

    public PrivacyAgreeClickListener(SplashFragment splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View v) {
        if (ViewInflater.isRapidCall()) {
            return;
        }

        // apply writes asynchronously, so the listeners may run before the value reaches disk.
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).apply();
        for (DeviceUtils.PrivacyCallbacks.Listener listener : DeviceUtils.PrivacyCallbacks.listeners) {
            listener.onPrivacyAgreed();
        }

        splash.finishSplash();
    }
}
