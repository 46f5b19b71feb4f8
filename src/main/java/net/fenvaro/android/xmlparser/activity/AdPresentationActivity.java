/*
 * Hosts an app open ad in a full-screen activity. onCreate builds the views and calls showAd,
 * which attaches the ad from the application's shared prefetcher to a container. Closing the ad,
 * pressing back or destroying the activity clears the shared sIsShowingAd flag, and closing or
 * back also requests the next ad through prefetchAd.
 */
package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

import lib.common.base.utils.CommonUtils;
import lib.common.resources.R;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class AdPresentationActivity extends Activity {

    public AppOpenAdView adView;
    public FrameLayout adContainer;
    public AppOpenAdPresentationCallback presentationCallback;
    /**
     * Returns early when AbstractApplication.get(4330) is null or empty; otherwise hands the
     * current consent status to the shared prefetcher for its load.
     */
    public final void prefetchAd() {
        if (TextUtils.isEmpty(AbstractApplication.get(4330))) {
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AbstractApplication.getAdPrefetcher().loadAd(getApplicationContext(), consentStatus);
    }

    public final void showAd() {
        if (TextUtils.isEmpty(AbstractApplication.get(4330))) {
            return;
        }
        // Show only a loaded ad, and only when neither check rules this activity out.
        if (!AbstractApplication.getAdPrefetcher().isAdAvailable() || CommonUtils.isAdBlocked(this) || CommonUtils.isAdSuppressed(this)) {
            return;
        }
        presentationCallback = new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                // The isFinishing check lets the flag reset, prefetch and finish run only once,
                // even if the callback fires again after finishing starts.
                if (!isFinishing()) {
                    AbstractApplication.sIsShowingAd = false;
                    finishAndPrefetchAd(AdPresentationActivity.this);
                    AdPresentationActivity.this.finish();
                }
            }
        };
        adView.setAppOpenAd(AbstractApplication.getAdPrefetcher().getAppOpenAd());
        adView.setAppOpenAdPresentationCallback(presentationCallback);
        // Clearing first keeps at most one ad view in the container if showAd runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy clears this flag too.
        AbstractApplication.sIsShowingAd = false;
        prefetchAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_presentation);
        // Both fields must be set before showAd, which uses them without a null check.
        adContainer = findViewById(R.id.layout_ad_frame);
        adView = new AppOpenAdView(this);
        showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbstractApplication.sIsShowingAd = false;
        adContainer = null;
        adView = null;
        presentationCallback = null;
    }

    /**
     * Only prefetches; the close callback calls finish itself.
     */
    public static void finishAndPrefetchAd(final AdPresentationActivity activity) {
        activity.prefetchAd();
    }
}
