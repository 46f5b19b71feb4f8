/*
 * Handles the load result for an interstitial presenter. It does nothing when the presenter is
 * closed or its activity is finishing; otherwise it hides the progress dialog. With a non-null
 * state, it scans the ad sources for a loaded ShowableAd from getAdUnit(3) and shows the first one
 * whose show call succeeds. With a null state, it hands off to
 * PromotionFunctionManager.showInterstitial for the settings item and then applies its settings.
 */
package fenvaro.lib.weather.base.utils;

import android.app.Activity;

import adsource.AdSource;

import adstate.AdState;

import adunit.AdUnit;
import adunit.ShowableAd;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.base_settings.AdFinishedListener;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;

import java.util.Iterator;

public final class PresenterLoadCallback
        implements PromotionFunctionManager.InterstitialHolder.AdLoadCallback {
    public final PromotionFunctionManager.InterstitialHolder.InterstitialPresenter presenter;

    public PresenterLoadCallback(PromotionFunctionManager.InterstitialHolder.InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null adState selects the settings path rather than the direct-show path.
     */
    public final void onAdLoaded(AdState adState) {
        PromotionFunctionManager.InterstitialHolder.InterstitialPresenter interstitial = presenter;
        if (!interstitial.closed) {
            interstitial.hideProgress();

            if (!interstitial.activity.isFinishing()) {
                if (adState != null) {
                    final AdsHelper adsHelper = AdsHelper.Companion.get(PromotionFunctionManager.app);
                    final Activity activity = interstitial.activity;
                    final PromotionFunctionManager.InterstitialHolder.InterstitialPresenter.InterstitialCallback callback =
                            interstitial.callback;

                    // only try to show when some source already has a loaded ad of this type
                    boolean hasLoadedAd = true;
                    Iterator iterator = adsHelper.adSources.iterator();
                    AdUnit adUnit;
                    do {
                        if (!iterator.hasNext()) {
                            hasLoadedAd = false;
                            break;
                        }
                        adUnit = ((AdSource) iterator.next()).getAdUnit(3);
                    } while (!(adUnit instanceof ShowableAd) || !((ShowableAd) adUnit).isLoaded());
                    if (!hasLoadedAd) {
                        return;
                    }

                    // The second pass starts again from the first source. It calls show on each
                    // loaded ShowableAd until one returns true; a loaded unit whose show returns
                    // false is passed over. If no unit shows, the method returns silently.
                    Iterator showIterator = adsHelper.adSources.iterator();
                    AdUnit showUnit;
                    do {
                        if (!showIterator.hasNext()) {
                            return;
                        }
                        showUnit = ((AdSource) showIterator.next()).getAdUnit(3);
                    } while (!(showUnit instanceof ShowableAd) || !((ShowableAd) showUnit).show(activity, callback));
                    return;

                } else {
                    // Casts settingsTarget to SettingsActionHandler, so the target has to be one,
                    // or this line throws a ClassCastException.
                    DatasourceSettingsItem.SettingsActionHandler settingsActionHandler =
                            (DatasourceSettingsItem.SettingsActionHandler) interstitial.settingsTarget;
                    AdFinishedListener listener = new AdFinishedListener(settingsActionHandler);
                    // Passing always = true means only isAdsReady decides whether the ad is shown.
                    // applySettings runs right after the request returns, not when the ad closes.
                    PromotionFunctionManager.showInterstitial(settingsActionHandler.getSettingsItem().mActivity, listener, true);
                    settingsActionHandler.getSettingsItem().applySettings();
                }
            }
        }
    }
}
