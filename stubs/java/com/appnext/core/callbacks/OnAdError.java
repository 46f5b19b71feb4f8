package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): told that a load or show failed.
 */
public interface OnAdError {
    void adError(String error);
}
