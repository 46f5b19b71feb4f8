package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Stand-in for the Appnext SDK interstitial (not served by the package registry). No ad network is
 * asked: a load with a placement id succeeds on the main thread, one without fails. Showing draws
 * no creative: it reports the ad opened, then closed.
 */
public class Interstitial {
    /** Interstitials shown by any instance, for tests and logs. */
    public static int showCount = 0;

    private final Context context;
    private final String placementID;
    private final InterstitialConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;
    private boolean adLoaded = false;
    private boolean destroyed = false;
    private boolean mute = true;

    public Interstitial(Context context, String placementID, InterstitialConfig config) {
        this.context = context;
        this.placementID = placementID == null ? "" : placementID;
        this.config = config;
    }

    public String getPlacementID() {
        return placementID;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * The value is only stored and never read, so muting changes nothing here, unlike the SDK,
     * where it sets the sound of a video creative.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(placementID)) {
                    if (onAdError != null) {
                        onAdError.adError("No Ads");
                    }
                    return;
                }
                adLoaded = true;
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementID, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    public void showAd() {
        if (!adLoaded || destroyed) {
            throw new IllegalStateException("Ad not loaded");
        }
        adLoaded = false;
        showCount++;
        if (onAdOpened != null) {
            onAdOpened.adOpened();
        }
        // The close is reported on the next turn of the main loop with no user action, whereas a
        // real interstitial closes only when the user dismisses it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adLoaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
