package fenvaro.lib.weather.base.utils;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.util.ArrayList;

import promotion.PromotionSdk;

/**
 * Once consent is settled, ads may load: they are marked pending, preloaded, and the pages that
 * wait for them are told.
 */
public final class AdsConsentCallback implements PromotionSdk.ConsentCallback {
    @Override
    public void onConsentFinished() {
        PromotionFunctionManager.adsPending = true;
        AdsHelper.preload(AdsHelper.getInstance(PromotionFunctionManager.app));
        for (PromotionFunctionManager.AdsCompletionListener listener : new ArrayList<>(PromotionFunctionManager.adsCompletionListeners)) {
            listener.onCompleted();
        }
    }
}
