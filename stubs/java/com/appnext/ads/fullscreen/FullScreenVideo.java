package com.appnext.ads.fullscreen;

/**
 * Stand-in for the Appnext SDK full-screen video (not served by the package registry): it plays
 * nothing and keeps only its sound setting.
 */
public class FullScreenVideo {
    private boolean mute = true;

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
