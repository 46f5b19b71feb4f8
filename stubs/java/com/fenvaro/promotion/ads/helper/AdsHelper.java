package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import ads.AdSlotHolder;
import app.callback.ActionListener;
import app.callback.AdLoadListener;
import app.callback.FullScreenAdHolder;
import app.callback.PanelListener;
import app.callback.ToggleListener;
import kotlin.Unit;
import nativeads.NativeExitStyle;
import nodes.CityNode;
import promotion.PromotionSdk;

/**
 * Stand-in for the maker's ad-mediation hub (com.fenvaro.promotion AdsHelper). It asks the app's
 * registered ad providers for ads and shows what they report loaded; it reaches no ad network of
 * its own and shows no creative. With premium or ads disabled it requests and shows nothing.
 */
public class AdsHelper {
    public static final Companion Companion = new Companion();

    private static AdsHelper instance;

    public final Context context;
    /** Launch-ad nodes of the SDK; none are configured in the stand-in. */
    public final ArrayList<CityNode> nodes = new ArrayList<>();
    /** The app's ad sources (adsource.AdSource), as PresenterLoadCallback reads them. */
    public final ArrayList<Object> adSources = new ArrayList<>();
    /** The app's interstitial providers, asked in order. */
    public final ArrayList<Provider> providers = new ArrayList<>();
    public ViewGroup adContainer;
    public boolean suppressNextAd = false;

    public AdsHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdsHelper(context);
        }
        return instance;
    }

    public boolean isAdsRemoved() {
        return PromotionSdk.isPremium(context) || PromotionSdk.isAdsDisabled(context);
    }

    /** Starts a load at every provider and of the exit ad; nothing when ads are removed. */
    public static void load(AdsHelper helper, Activity activity) {
        if (helper.isAdsRemoved()) {
            return;
        }
        loadExitAd(helper);
        for (Provider provider : new ArrayList<>(helper.providers)) {
            provider.requestAd(activity, 0, new LoadCallback());
        }
    }

    public static void preload(AdsHelper helper) {
        if (helper.isAdsRemoved()) {
            return;
        }
        loadExitAd(helper);
        for (Provider provider : new ArrayList<>(helper.providers)) {
            provider.requestAd(helper.context, 0, new LoadCallback());
        }
    }

    /** The exit dialog's native ad, loaded once into adContainer through the app's exit layout. */
    static void loadExitAd(AdsHelper helper) {
        if (helper.adContainer != null) {
            return;
        }
        helper.adContainer = new FrameLayout(helper.context);
        new NativeExitStyle().requestAd(helper.context, 0, helper.adContainer, "exit", 0, 0,
                new ScenarioAdLoadCallback() {
                    @Override
                    public void onAdReady(AdSlotHolder result) {
                    }
                });
    }

    /** There is no SDK to wait for: the listener runs at once. */
    public static void waitUntilReady(Activity activity, ReadyListener listener) {
        listener.onReady(activity);
    }

    /** The consent dialog of the SDK: the stand-in has none, so the flow ends at once. */
    public static void showConsent(Activity activity, Runnable onFinished) {
        onFinished.run();
    }

    public boolean isAdReady(Activity activity) {
        if (isAdsRemoved()) {
            return false;
        }
        for (Provider provider : providers) {
            if (provider.hasAd()) {
                return true;
            }
        }
        return false;
    }

    public boolean showInterstitial(Activity activity, String scenario, ShowCallback callback) {
        if (suppressNextAd) {
            suppressNextAd = false;
            return false;
        }
        return showInterstitialAlways(activity, scenario, callback);
    }

    /** A shown ad is used up: once it is dismissed, the providers are asked for the next one. */
    public boolean showInterstitialAlways(Activity activity, String scenario, final ShowCallback callback) {
        if (isAdsRemoved()) {
            return false;
        }
        ShowCallback reloading = new ShowCallback() {
            @Override
            public void onAccept() {
                if (callback != null) {
                    callback.onAccept();
                }
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
                preload(AdsHelper.this);
            }
        };
        for (Provider provider : new ArrayList<>(providers)) {
            if (provider.show(activity, scenario, reloading)) {
                return true;
            }
        }
        return false;
    }

    public boolean show(Activity activity, ShowCallback callback) {
        return showInterstitial(activity, "", callback);
    }

    public boolean showAd(Activity activity, final ActionListener listener) {
        return showInterstitial(activity, "", listener == null ? null : new ShowCallback() {
            @Override
            public void onAccept() {
                listener.onAccept();
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void release() {
        for (Provider provider : providers) {
            provider.clear();
        }
        suppressNextAd = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public AdsHelper get(Context context) {
            return getInstance(context);
        }

        public AdsHelper getInstance(Context context) {
            return AdsHelper.getInstance(context);
        }
    }

    /** What the hub asks of an ad provider of the app. */
    public interface Provider {
        boolean hasAd();

        boolean show(Activity activity, String scenario, ShowCallback callback);

        void requestAd(Context context, int source, LoadCallback callback);

        void clear();
    }

    public interface ReadyListener {
        void onReady(Object value);
    }

    /** Told when a shown ad is accepted (clicked) or dismissed (closed). */
    public interface ShowCallback extends ActionListener {
    }

    public interface AdLoadCallback extends AdLoadListener<Unit> {
    }

    public interface InterstitialAdLoadCallback extends AdLoadCallback {
    }

    public interface RewardedAdLoadCallback extends AdLoadCallback, FullScreenAdHolder {
    }

    /** A native or banner load: told the holder of the loaded ad (null when ads are off). */
    public interface NativeAdLoadCallback extends PanelListener {
    }

    /** A native load for a scenario: told the holder of the loaded ad (null when ads are off). */
    public interface ScenarioAdLoadCallback extends ToggleListener {
    }

    /** The hub's own load callback: a load result only marks the provider done. */
    public static class LoadCallback implements InterstitialAdLoadCallback, RewardedAdLoadCallback {
        public boolean loaded = false;
        public String error;

        @Override
        public void onAdReady(Unit result) {
            loaded = true;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }
}
