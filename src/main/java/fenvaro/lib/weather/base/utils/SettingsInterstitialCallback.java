package fenvaro.lib.weather.base.utils;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.base_settings.AdFinishedListener;

/**
 * After the interstitial that follows a settings change is closed, the settings item goes on to
 * the main fragment.
 */
public final class SettingsInterstitialCallback implements AdsHelper.ShowCallback {
    public final AdFinishedListener listener;

    public SettingsInterstitialCallback(AdFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onDismiss() {
        // With a null listener no settings item waits, so dismissing does nothing further.
        if (listener != null) {
            listener.handler.getSettingsItem().jumpMainFragment();
        }
    }
}
