package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads app-open ad view (play-services-ads is not served by the
 * package registry). It shows a plain grey view in place of a creative; a tap on it closes the ad.
 */
public class AppOpenAdView extends FrameLayout {
    private AppOpenAd appOpenAd;
    private AppOpenAdPresentationCallback presentationCallback;

    public AppOpenAdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    }

    public AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public void setAppOpenAd(AppOpenAd ad) {
        this.appOpenAd = ad;
        removeAllViews();
        if (ad != null) {
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presentationCallback != null) {
                        presentationCallback.onAppOpenAdClosed();
                    }
                }
            });
            addView(placeholder, new LayoutParams(-1, -1));
        }
    }

    public void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
        this.presentationCallback = callback;
    }
}
