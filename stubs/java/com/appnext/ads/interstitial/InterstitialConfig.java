package com.appnext.ads.interstitial;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): interstitial options.
 */
public class InterstitialConfig {
    public boolean backButtonCanClose = false;
}
