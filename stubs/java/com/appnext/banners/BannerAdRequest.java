package com.appnext.banners;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): options of a banner request.
 * The stand-in plays no sound, so mute changes nothing.
 */
public class BannerAdRequest {
    public BannerAdRequest setMute(boolean mute) {
        return this;
    }
}
