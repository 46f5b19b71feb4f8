package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): told that an ad finished loading.
 */
public interface OnAdLoaded {
    void adLoaded(String placementId, AppnextAdCreativeType creativeType);
}
