package app.promo.ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.callback.AdLoadListener
import app.callback.ChartCallback
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Abstract base class for interstitial ad loaders.
 * Tries several ad unit IDs in turn until one loads.
 */
abstract class InterstitialAdLoaderBase : DebugFlags {
    /** Whether an ad load request is currently in progress. */
    var loading = false

    /**
     * Whether an ad load request is in progress.
     */
    override fun isLoading(): Boolean = loading

    /**
     * Check if ads are enabled via Application callback.
     */
    fun isAdsEnabled(application: Application): Boolean {
        // Ads count as enabled unless the Application implements ChartCallback and isExpanded()
        // returns false.
        return if (application is ChartCallback) application.isExpanded() else true
    }

    /**
     * Load ad with context and load parameters.
     */
    fun loadAd(
        context: Context,
        source: Int,
        listener: AdLoadListener<Unit>?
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
     * Starts loading and marks the loader as loading.
     */
    fun startLoadAd(
        context: Context,
        source: Int,
        listener: AdsHelper.InterstitialAdLoadCallback?
    ) {
        // Set before any request. The flag is cleared only by the failure paths in loadAdUnit, and
        // this method does not check it first.
        loading = true
        val adUnitId = getAdUnitIdForSource(context, source)
        // Three IDs are tried in order: source ID, then placement key, then ad unit ID, so up to
        // three requests can be made.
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
        listener: AdLoadListener<Unit>?
    ) {
        val adUnitId = getAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            // Terminal failure: the loading flag is cleared and the error is reported once to the
            // listener.
            loading = false
            listener?.onError("AdUnitId is empty")
        } else {
            fetchAd(context, adUnitId, listener) { error ->
                resetAppAds(context)
                loading = false
                listener?.onError(error)
            }
        }
    }
    
    /**
     * Resolves ad placement or config key for the given source.
     */
    abstract fun getPlacementKey(context: Context, source: Int): String
    
    /**
     * Resolves ad unit ID for the given source.
     */
    abstract fun getAdUnitIdForSource(context: Context, source: Int): String
    
    /**
     * Resolves ad unit ID for the given source (alternative method).
     */
    abstract fun getAdUnitId(context: Context, source: Int): String
    
    /**
     * Requests an ad for the given key; [onFail] receives the error message.
     */
    abstract fun fetchAd(
        context: Context,
        placementKey: String,
        listener: AdLoadListener<Unit>?,
        onFail: (String) -> Unit
    )
}
