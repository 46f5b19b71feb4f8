package com.appnext.banners;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): options of a banner request.
 */
public class BannerAdRequest {
    private boolean mute;

    public BannerAdRequest setMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public boolean getMute() {
        return mute;
    }
}
