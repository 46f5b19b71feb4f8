package app.promo.ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.callback.ChartCallback
import app.callback.FullScreenAdHolder
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Abstract base class for rewarded ad loaders.
 */
abstract class RewardedAdLoaderBase : RewardedAdSource {
    /** Whether an ad load request is currently in progress. */
    var loading = false

    /**
     * Check if ads are enabled via Application callback.
     */
    fun isAdsEnabled(application: Application): Boolean {
        // Ads count as enabled unless the Application implements ChartCallback and isExpanded()
        // returns false.
        return if (application is ChartCallback) application.isExpanded() else true
    }

    /**
     * Reset ad-related app state.
     */
    fun resetAppAds(context: Context): Boolean {
        val app = context.applicationContext
        if (app is Application && app is ChartCallback) {
            app.onRefresh()
        }
        return false
    }
    
    /**
     * Load ad with context and use case.
     */
    fun loadAd(
        context: Context,
        source: Int,
        listener: FullScreenAdHolder?
    ) {
        // An empty placement key goes straight to loadAdUnit; otherwise loadAdUnit runs only after
        // the keyed request fails.
        val key = getPlacementKey(context, source)
        if (TextUtils.isEmpty(key)) {
            resetAppAds(context)
            loadAdUnit(context, source, listener)
        } else {
            fetchAd(context, key, listener) {
                resetAppAds(context)
                loadAdUnit(context, source, listener)
            }
        }
    }

    /**
     * Starts loading unless a load is already in progress.
     */
    fun startLoadAd(
        context: Context,
        source: Int,
        listener: AdsHelper.RewardedAdLoadCallback?
    ) {
        // Repeated calls are dropped while a load is in progress. The flag is cleared only on
        // terminal failure in loadAdUnit, so success must clear it elsewhere, or later loads are
        // blocked.
        if (loading) return
        
        loading = true
        // Three IDs are tried in order: ad unit ID, then placement key, then per-source ID.
        val adUnitId = getAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            loadAd(context, source, listener)
        } else {
            fetchAd(context, adUnitId, listener) {
                resetAppAds(context)
                loadAd(context, source, listener)
            }
        }
    }
    
    /**
     * Load ad unit with resolved ad unit ID.
     */
    fun loadAdUnit(
        context: Context,
        source: Int,
        listener: FullScreenAdHolder?
    ) {
        val adUnitId = getAdUnitIdForSource(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            // loading is cleared before the reset and the error callback, so the listener can
            // start a new load right away.
            loading = false
            resetAppAds(context)
            listener?.onError("AdUnitId is empty")
        } else {
            fetchAd(context, adUnitId, listener) { error ->
                loading = false
                resetAppAds(context)
                listener?.onError(error)
            }
        }
    }
    
    /**
     * Resolves ad placement or config key for the given source.
     */
    abstract fun getPlacementKey(context: Context, source: Int): String
    
    /**
     * Resolves final ad unit ID for the given source.
     */
    abstract fun getAdUnitId(context: Context, source: Int): String

    /**
     * Resolves ad unit ID for the given source.
     */
    abstract fun getAdUnitIdForSource(context: Context, source: Int): String
    
    /**
     * Requests an ad for the given key; [onFail] receives the error message.
     */
    abstract fun fetchAd(
        context: Context,
        placementKey: String,
        listener: FullScreenAdHolder?,
        onFail: (String) -> Unit
    )
}
