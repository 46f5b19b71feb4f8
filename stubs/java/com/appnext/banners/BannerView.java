package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/**
 * Stand-in for the Appnext SDK banner (not served by the package registry). No ad network is
 * asked: a load with a placement id answers, on the main thread, with a plain grey view of the
 * banner's size in place of a creative; without one it fails.
 */
public class BannerView extends FrameLayout {
    /** Loads asked of any banner, for tests and logs. */
    public static int loadCount = 0;

    private String placementId = "";
    private BannerSize bannerSize = BannerSize.BANNER;
    private BannerListener bannerListener;
    private boolean destroyed = false;
    private boolean loaded = false;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setBannerSize(BannerSize size) {
        this.bannerSize = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(BannerAdRequest request) {
        loadCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    if (bannerListener != null) {
                        bannerListener.onError(new AppnextError(AppnextError.NO_ADS));
                    }
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(placeholder, new LayoutParams((int) (bannerSize.width * density), (int) (bannerSize.height * density)));
                loaded = true;
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        bannerListener = null;
        removeAllViews();
    }
}
