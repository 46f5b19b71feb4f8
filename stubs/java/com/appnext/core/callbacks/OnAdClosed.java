package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): told that a full-screen ad closed.
 */
public interface OnAdClosed {
    void onAdClosed();
}
