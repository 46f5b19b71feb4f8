package com.google.android.gms.ads.appopen;

/**
 * Stand-in for the Google Mobile Ads app-open presentation callback (play-services-ads is not
 * served by the package registry).
 */
public abstract class AppOpenAdPresentationCallback {
    public void onAppOpenAdClosed() {
    }
}
