/*
 * Static hub for the ads gates, store link and promotion SDK state. shouldShowAds, isAdsReady and
 * isAdsAllowed combine privacy agreement, city count, premium status, the SDK's ads-disabled flag
 * and adsPending. init attaches a LocalLifecycleEventObserver to an activity. That observer sets
 * up the SDK 200ms after creation, or after privacy agreement arrives, and then requests consent.
 * On destroy it saves counters and resets the SDK's static fields, so the next activity sets up
 * again. InterstitialHolder groups the presenter, its callbacks and the session used by
 * PresenterLoadCallback.
 */
package fenvaro.lib.weather.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.data.CityRepository;

import app.callback.AdClosedCallback;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import consent.ConsentApplication;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_settings.AdFinishedListener;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;

import dialog.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import net.fenvaro.android.xmlparser.update.UpdateManager;

import settings.DeviceUtils;

import promores.ArrayIds;

import promotion.PromotionSdk;

import promoutils.RegionUtils;
import promoutils.StoreUtils;

import tasks.ActivityRunnable;

public final class PromotionFunctionManager {
    public static final WeatherAppBase app = WeatherAppBase.instance;
    /**
     * True when the region needs no privacy agreement. It is the fallback for isPrivacyAgreed, and
     * it also decides whether ON_DESTROY tears down the SDK state.
     */
    public static final boolean privacyDefault = !RegionUtils.requiresPrivacyAgreement(app);
    public static final HashSet<PrivacyAgreedListener> privacyAgreedListeners = new HashSet<>();
    public static final HashSet<AdsCompletionListener> adsCompletionListeners = new HashSet<>();

    /**
     * All three must hold: privacy agreed, at least one city, and no premium.
     */
    public static boolean shouldShowAds() {
        return isPrivacyAgreed() && CityRepository.cityCount() > 0 && !isPurchased();
    }

    public static boolean isPrivacyAgreed() {
        return DeviceUtils.getPreferences().getBoolean("privacy.agreed?", privacyDefault);
    }

    public static void addLifecycleObserver(AppCompatActivity parent) {
        parent.getLifecycle().addObserver(new LocalLifecycleEventObserver());
    }

    public interface PrivacyAgreedListener {
        void onAgreed();
    }

    public static abstract class AdPlacement {

    }

    /**
     * Read by applyPendingAds and isAdsReady, and set to false on activity destroy.
     */
    public static boolean adsPending = false;

    /**
     * When ads are pending, sets AdsHelper's suppressNextAd flag. openStoreListing calls this
     * before leaving the app, and ON_DESTROY calls it before clearing adsPending.
     */
    public static void applyPendingAds() {
        if (adsPending) {
            final AdsHelper adsHelper = AdsHelper.getInstance(app);
            adsHelper.suppressNextAd = true;

        }
    }

    public static boolean isAdsReady() {
        return adsPending && CityRepository.cityCount() > 0 && isAdsAllowed();
    }

    public static boolean isAdsAllowed() {
        return !isPurchased() && !PromotionSdk.isAdsDisabled(app);
    }

    public static boolean isPurchased() {
        return PromotionSdk.isPremium(app);
    }

    // OPENS APP'S PLAY STORE PAGE
    public static void openStoreListing(Activity activity) {
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (StoreUtils.hasPlayStore(activity)) {
            intent.setPackage("com.android.vending");
        }
        applyPendingAds();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles market links, so the store's web page is opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WeatherAppBase.playStoreUrl)));
        }
    }

    /**
     * With always set, the AdsHelper method that ignores its own pacing is used; otherwise the
     * paced one. Whenever nothing is shown, because ads are not ready or the helper returned
     * false, the settings item jumps straight to the main fragment (if a listener exists) and a
     * failure event is logged. For example, with adsPending false, isAdsReady is false, so the
     * jump and the log follow at once.
     */
    public static void showInterstitial(Activity activity, AdFinishedListener listener, boolean always) {
        boolean shown;
        if (isAdsReady()) {
            SettingsInterstitialCallback callback = new SettingsInterstitialCallback(listener);
            if (always) {
                shown = AdsHelper.Companion.get(app).showInterstitialAlways(activity, "", callback);
            } else {
                shown = AdsHelper.Companion.get(app).showInterstitial(activity, "", callback);
            }
        } else {
            shown = false;
        }
        if (!shown) {
            if (listener != null) {
                listener.handler.getSettingsItem().jumpMainFragment();
            }
            WeatherAppBase.EventTracker.logEvent("AdsAnalyze", "InterstitialAds", "Failed");
        }
    }

    public interface AdsCompletionListener {
        void onCompleted();
    }

    /** Told when the premium or ads state may have changed. */
    public interface OnStateChangedListener {
        void onStateChanged();
    }

    public static final HashSet<OnStateChangedListener> listeners = new HashSet<>();

    public static void init(AppCompatActivity activity) {
        addLifecycleObserver(activity);
    }

    public static boolean isEnabled() {
        return isPrivacyAgreed();
    }

    /**
     * Iterates over a copy so a listener can remove itself during its callback without a
     * ConcurrentModificationException.
     */
    public static void refresh() {
        for (OnStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged();
        }
    }

    /** Shows an interstitial when display is true and one is ready. */
    public static void showAd(Activity activity, AdFinishedListener listener, boolean display) {
        if (display) {
            showInterstitial(activity, listener, false);
        }
    }

    /**
     * Does the same as showAd.
     */
    public static void showPromotion(Activity activity, AdFinishedListener listener, boolean display) {
        showAd(activity, listener, display);
    }

    /** The drawer's rate entry: opens the app's store page. */
    public static void showPromotion(Activity activity) {
        openStoreListing(activity);
    }

    /**
     * Also delegates to showAd unchanged.
     */
    public static void markFunctionUsed(Activity activity, AdFinishedListener listener, boolean display) {
        showAd(activity, listener, display);
    }

    public static final class FullScreenAds {
        public static final class ShowTask {
            public interface CloseCallback extends AdClosedCallback {
                void onClosed();
            }
        }
    }

    /**
     * One observer per activity. activity is set on ON_CREATE and cleared on ON_DESTROY, and
     * delayedCheck does nothing while it is null or finishing.
     */
    public static class LocalLifecycleEventObserver implements LifecycleEventObserver {
        public AppCompatActivity activity;
        public boolean initialized = false;

        /**
         * Created without a looper argument, so it binds to the looper of the thread that builds
         * the observer.
         */
        public final Handler handler = new Handler();

        /**
         * When privacy agreement arrives later, this schedules the same 200ms check that ON_CREATE
         * schedules when agreement already exists.
         */
        public final DeviceUtils.PrivacyCallbacks.Listener privacyListener = new DeviceUtils.PrivacyCallbacks.Listener() {
            @Override
            public final void onPrivacyAgreed() {
                handler.postDelayed(delayedCheck, 200L);
            }
        };

        /**
         * Set-up runs once per observer because of the initialized flag. Each step inside is also
         * guarded by a static PromotionSdk flag (initialized, updateChecked, consentRequested), so
         * another observer does not repeat it until ON_DESTROY resets the flags.
         */
        public final Runnable delayedCheck = new Runnable() {
            @Override
            public final void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (!initialized) {
                        initialized = true;

                        Context context = app;
                        // Loads the saved counters and, when the Play Store is present, picks a
                        // region. A country in the target_country list uses its lower-case code; a
                        // country found only in the EU list uses "eu"; any other country uses
                        // none. For example, an EU-only match gives regionPath "/eu" and
                        // toolAppListPath "V3/eu/ToolAppList.xml".
                        if (!PromotionSdk.initialized) {
                            SharedPreferences preferences = PromotionSdk.prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            PromotionSdk.configMode = 2;
                            PromotionSdk.appOpenTimes = preferences.getInt("app_open_times", 0);
                            if (StoreUtils.hasPlayStore(context)) {
                                ArrayList euCountries = RegionUtils.getEuCountries(context);
                                String country = Locale.getDefault().getCountry();
                                String region;
                                if (new ArrayList<>(Arrays.asList(context.getResources()
                                        .getStringArray(ArrayIds.target_country))).contains(country.toLowerCase())) {
                                    region = country.toLowerCase();
                                } else if (euCountries.contains(country.toUpperCase())) {
                                    region = "eu";
                                } else {
                                    region = "";
                                }
                                PromotionSdk.regionPath = region;
                                if (!TextUtils.isEmpty(region)) {
                                    PromotionSdk.regionPath = "/" + PromotionSdk.regionPath;
                                    PromotionSdk.toolAppListPath = "V3" + PromotionSdk.regionPath + "/ToolAppList.xml";
                                } else {
                                    PromotionSdk.regionPath = "";
                                    PromotionSdk.toolAppListPath = "V3/ToolAppList.xml";
                                }
                                // Icon and flash-image folders under the app's files directory are
                                // created if they are missing.
                                PromotionSdk.iconDir = context.getFilesDir() + "/icon/";
                                PromotionSdk.flashImageDir = context.getFilesDir() + "/flashimg/";
                                File iconDir = new File(PromotionSdk.iconDir);
                                if (!iconDir.exists()) {
                                    iconDir.mkdirs();
                                }
                                File flashImageDir = new File(PromotionSdk.flashImageDir);
                                if (!flashImageDir.exists()) {
                                    flashImageDir.mkdirs();
                                }
                                PromotionSdk.startDialogTimes = PromotionSdk.prefs.getInt("start_dialog_times", 0);
                                PromotionSdk.playIconIndex = PromotionSdk.prefs.getInt("PLAY_ICON_INDEX", 0);
                                PromotionSdk.exitDialogShowedCount = PromotionSdk.prefs.getInt("exit_dialog_showed_count", 0);
                            }
                            // Set even without the Play Store, so the store-side set-up is not
                            // retried for this process until ON_DESTROY clears the flag.
                            PromotionSdk.initialized = true;
                        }

                        AppCompatActivity current = activity;
                        AppListLoadCallback updateCallback = new AppListLoadCallback(LocalLifecycleEventObserver.this);
                        // The update check, the delayed ActivityRunnable and the app-list load run
                        // once, until ON_DESTROY resets updateChecked.
                        if (!PromotionSdk.updateChecked) {
                            PromotionSdk.updateChecked = true;
                            (PromotionSdk.updateManager = new UpdateManager()).checkForUpdate(current);
                            new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(current, 7), 300L);
                            PromotionSdk.loadAppList(current.getApplication(), current.getFilesDir().getPath(), updateCallback);
                        }
                    }

                    // Consent is handled once. If the Application does not enable consent, consent
                    // is skipped and the callback finishes at once. In a consent region, AdsHelper
                    // shows its consent dialog. Everywhere else, PromotionSdk requests consent.
                    if (isAdsAllowed()) {
                        Activity current = activity;
                        AdsConsentCallback adsCallback = new AdsConsentCallback();
                        if (!PromotionSdk.consentRequested) {
                            Application application = current.getApplication();
                            boolean consentEnabled = application instanceof ConsentApplication
                                    && ((ConsentApplication) application).isConsentEnabled();
                            PromotionSdk.consentRequested = true;
                            if (!consentEnabled) {
                                PromotionSdk.skipConsent(current);
                                adsCallback.onConsentFinished();
                            } else if (RegionUtils.isConsentRegion(current)) {
                                AdsHelper.showConsent(current, adsCallback::onConsentFinished);
                            } else {
                                PromotionSdk.requestConsent(current, adsCallback);
                            }
                        }
                    }
                }
            }
        };

        private LocalLifecycleEventObserver() {
        }

        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE: {
                    activity = (AppCompatActivity) source;

                    if (isPrivacyAgreed()) {
                        handler.postDelayed(delayedCheck, 200L);
                    } else {
                        DeviceUtils.PrivacyCallbacks.listeners.add(privacyListener);
                    }

                    WeatherAppBase.EventTracker.logEvent("AdsAnalyze", "Activity", "onCreated");
                    break;
                }
                case ON_DESTROY: {
                    // Removes any pending check and the privacy listener so neither runs against,
                    // or keeps a reference to, the destroyed activity.
                    handler.removeCallbacks(delayedCheck);
                    DeviceUtils.PrivacyCallbacks.listeners.remove(privacyListener);

                    // Applies pending ads before clearing the flag, so a pending state still sets
                    // suppressNextAd.
                    applyPendingAds();
                    adsPending = false;

                    // Teardown happens only when privacyDefault is true. It stores the open count
                    // and the exit-dialog count, each plus one (for example, 3 opens are saved as
                    // 4), stores the icon index, clears the static SDK fields and releases
                    // AdsHelper, so the next ON_CREATE starts set-up from scratch.
                    if (privacyDefault) {
                        WeatherAppBase context = app;
                        PromotionSdk.active = false;
                        SharedPreferences prefs = PromotionSdk.prefs;
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("app_open_times", PromotionSdk.appOpenTimes + 1);
                            editor.putInt("exit_dialog_showed_count", PromotionSdk.exitDialogShowedCount + 1);
                            editor.putInt("PLAY_ICON_INDEX", PromotionSdk.playIconIndex);
                            editor.apply();
                        }
                        PromotionSdk.initialized = false;
                        PromotionSdk.updateChecked = false;
                        PromotionSdk.consentRequested = false;
                        PromotionSdk.appOpenTimes = 0;
                        PromotionSdk.loadedApps = null;
                        PromotionSdk.loadedBanners = null;
                        PromotionSdk.loadedIcons = null;
                        PromotionSdk.loadedCount = 0;
                        PromotionSdk.updateManager = null;
                        PromotionSdk.exitDialogShowedCount = 0;
                        AdsHelper.Companion.get(context).release();
                    }

                    activity = null;
                    break;
                }
            }
        }
    }

    public static final class InterstitialHolder {
        /**
         * A progress dialog tied to an activity. It holds the session, the settings target, the
         * close callback and a PresenterLoadCallback that points back at this presenter.
         */
        public static final class InterstitialPresenter extends ProgressDialog {
            public final AdSession session;
            public final SettingsActionTarget settingsTarget;
            public final InterstitialCallback callback;
            public final PresenterLoadCallback loadCallback;

            /**
             * Once true, PresenterLoadCallback ignores load results for this presenter.
             */
            public boolean closed = false;

            public InterstitialPresenter(WeatherActivityBase activity, AdSession session, SettingsActionTarget target) {
                super(activity);

                loadCallback = new PresenterLoadCallback(this);

                this.session = session;
                this.settingsTarget = target;
                this.callback = new InterstitialCallback(target);

                this.dismissCallback = new PresenterListener(this);
            }

            public final void hideProgress() {
                hide();
            }

            public static final class InterstitialCallback implements AdClosedCallback {
                public final SettingsActionTarget target;

                /**
                 * False by default. onAdClosed jumps to the main fragment only after this is set,
                 * and it casts target to SettingsActionHandler.
                 */
                public boolean jumpOnClose = false;

                public InterstitialCallback(SettingsActionTarget target) {
                    this.target = target;
                }

                @Override
                public final void onAdClosed() {
                    if (jumpOnClose) {
                        ((DatasourceSettingsItem.SettingsActionHandler) target).getSettingsItem().jumpMainFragment();
                    }
                }

                @Override
                public final void onAdShown() {}
            }
        }

        public interface AdLoadCallback {
        }

        public static final class AdSession {

        }

        public final AdSession session;

        public InterstitialHolder() {
            session = new AdSession();
        }
    }

    public interface SettingsActionTarget {
    }


}
