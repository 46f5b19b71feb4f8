package fenvaro.lib.weather.base.utils;

import app.ads.provider.AdsKeyProviderA;
import app.ads.provider.AdsKeyProviderB;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.util.ArrayList;

import callbacks.ConsentCallback;

/**
 * Once consent is settled, ads may load: they are marked pending, preloaded, and the pages that
 * wait for them are told.
 */
public final class AdsConsentCallback implements ConsentCallback {
    @Override
    public void onComplete() {
        onConsentFinished();
    }

    public void onConsentFinished() {
        PromotionFunctionManager.adsPending = true;
        AdsHelper helper = AdsHelper.getInstance(PromotionFunctionManager.app);
        // Providers are added only once, so a repeated consent callback registers no duplicates.
        if (helper.providers.isEmpty()) {
            helper.providers.add(new AdsKeyProviderA());
            helper.providers.add(new AdsKeyProviderB());
        }
        AdsHelper.preload(helper);
        // Iterates a copy, so listeners may unregister themselves while being told.
        for (PromotionFunctionManager.AdsCompletionListener listener : new ArrayList<>(PromotionFunctionManager.adsCompletionListeners)) {
            listener.onCompleted();
        }
    }
}
