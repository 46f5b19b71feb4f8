package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appnext SDK native ad (not served by the package registry). It carries no
 * creative: its texts are empty and it fetches no image; it keeps the views the app binds to it.
 */
public class NativeAd {
    private final List<View> clickableViews = new ArrayList<>();
    private MediaView mediaView;
    private NativeAdView nativeAdView;
    private int privacyPolicyColor;
    private int privacyPolicyPosition;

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
        this.privacyPolicyColor = color;
    }

    public void setPrivacyPolicyPosition(int position) {
        this.privacyPolicyPosition = position;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    /** Fetches nothing: the stand-in has no image to show. */
    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
    }

    public void registerClickableViews(List<View> views) {
        clickableViews.clear();
        clickableViews.addAll(views);
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public void destroy() {
        clickableViews.clear();
        mediaView = null;
        nativeAdView = null;
    }
}
