package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/**
 * Stand-in for the Appnext SDK native ad loader (not served by the package registry). No ad
 * network is asked: a load with a placement id answers, on the main thread, with an ad that has no
 * creative (no texts, no images); without one it fails.
 */
public final class AdLoader {
    private AdLoader() {
    }

    public static void load(final Context context, final String placementId, NativeAdRequest request,
                            final NativeAdListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAd ad = new NativeAd();
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(ad, new AppnextError(AppnextError.NO_ADS));
                } else {
                    listener.onAdLoaded(ad, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }
}
