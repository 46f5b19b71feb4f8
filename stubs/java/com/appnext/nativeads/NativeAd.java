package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Appnext SDK native ad (not served by the package registry). It carries no
 * creative: its texts are empty, it fetches no image and it tracks no clicks on the views the app
 * binds to it.
 */
public class NativeAd {
    public String getAdTitle() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public String getCtaText() {
        return "";
    }

    public String getIconURL() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setPrivacyPolicyPosition(int position) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
    }

    public void registerClickableViews(List<View> views) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }

    public void destroy() {
    }
}
