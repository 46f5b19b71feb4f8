package com.appnext.ads.fullscreen;

/**
 * Stand-in for the Appnext SDK full-screen video (not served by the package registry): it plays
 * nothing, so its sound setting changes nothing.
 */
public class FullScreenVideo {
    public void setMute(boolean mute) {
    }
}
