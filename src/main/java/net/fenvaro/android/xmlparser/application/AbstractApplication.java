package net.fenvaro.android.xmlparser.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.activity.AdPresentationActivity;

/**
 * Application base of the promotion library: tracks the activity in front and, each time the app
 * comes to the foreground, shows the prefetched app open ad over it through
 * AdPresentationActivity. Values of the library's remote config (getConfigFileName() for
 * getAppKey()) are read with get(int); key 4330 is the app open ad unit, and without it no app
 * open ad is loaded or shown.
 */
public abstract class AbstractApplication extends Application {
    /**
     * Set before the ad activity starts, so another foreground event in between does not launch a
     * second one.
     */
    public static boolean sIsShowingAd = false;
    /**
     * Remote config values by key, filled at start by the promotion SDK from remoteConfigName.
     */
    public static final SparseArray<String> remoteConfig = new SparseArray<>();
    public static AdPrefetcher adPrefetcher;
    public Activity currentActivity;
    /**
     * Where the remote config of this app lives on the config server: app key / file name.
     */
    public String remoteConfigName;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppKey and getConfigFileName run during onCreate, so subclasses must answer them
        // before their own fields are set.
        remoteConfigName = getAppKey() + "/" + getConfigFileName();
    }

    public abstract String getAppKey();

    public abstract String getConfigFileName();

    /**
     * Activities over which no app open ad is shown.
     */
    public ArrayList getActivityList() {
        ArrayList activities = new ArrayList<>();
        // Matching is by exact class, so a subclass of a listed activity still gets the ad.
        activities.add(AdPresentationActivity.class);
        return activities;
    }

    public static String get(int key) {
        // A missing key gives "", which the callers treat as not configured.
        return remoteConfig.get(key, "");
    }

    /**
     * Created lazily under the class lock, so every caller shares one prefetcher.
     */
    public static synchronized AdPrefetcher getAdPrefetcher() {
        if (adPrefetcher == null) {
            adPrefetcher = new AdPrefetcher();
        }
        return adPrefetcher;
    }

    /**
     * Not called from onCreate. A subclass must call it, or no activity is tracked and no ad is
     * shown.
     */
    public void initComponents() {
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AdPresentationLifecycleObserver(this));
    }

    /**
     * Shows the loaded app open ad over the activity in front, unless one is showing already or
     * that activity is one of getActivityList(); without a loaded ad, one is prefetched for the
     * next time.
     */
    public void showAdIfAvailable() {
        Activity activity = currentActivity;
        // An empty ad unit stops both loading and showing.
        if (sIsShowingAd || activity == null || TextUtils.isEmpty(get(4330))) {
            return;
        }
        if (getActivityList().contains(activity.getClass())) {
            return;
        }
        if (!getAdPrefetcher().isAdAvailable()) {
            // This call only starts a load. The ad is shown on a later foreground event once it
            // has arrived.
            getAdPrefetcher().loadAd(this, ConsentInformation.getInstance(this).getConsentStatus());
            return;
        }
        sIsShowingAd = true;
        activity.startActivity(new Intent(activity, AdPresentationActivity.class));
    }

    /**
     * Holds at most one app open ad; an ad is handed out once by getAppOpenAd().
     */
    public static final class AdPrefetcher {
        public AppOpenAd appOpenAd;
        public boolean loading = false;

        public void loadAd(Context context, ConsentStatus consentStatus) {
            // At most one request is in flight, and none is made while an unused ad is held.
            if (loading || isAdAvailable()) {
                return;
            }
            loading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            // The "npa" = "1" extra asks AdMob for non-personalized ads. Any other consent status
            // sends a plain request.
            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtras(extras);
            }
            AppOpenAd.load(context, get(4330), builder.build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd ad) {
                            loading = false;
                            appOpenAd = ad;
                        }

                        @Override
                        public void onAppOpenAdFailedToLoad(int errorCode) {
                            // Clearing loading on failure lets the next foreground event try
                            // again.
                            loading = false;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public AppOpenAd getAppOpenAd() {
            // Handing the ad out clears it, so the same ad object is never shown twice.
            AppOpenAd ad = appOpenAd;
            appOpenAd = null;
            return ad;
        }
    }

    /**
     * Keeps currentActivity on the started activity.
     */
    public final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Set on both start and resume, so the field follows the activity that most recently
            // came to the front.
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the current one, so a newer
            // activity is kept.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
