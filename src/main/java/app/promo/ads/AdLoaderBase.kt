package app.promo.ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.callback.AdLoadListener
import app.callback.ChartCallback

/**
 * Abstract base class for ad loaders.
 * Provides common functionality for loading and managing ad state.
 */
abstract class AdLoaderBase : AdLoader {
    /** Whether an ad load request is currently in progress. */
    var loading = false
    /** Whether an ad is ready to be displayed. */
    var ready = false
    
    /**
     * Whether an ad load request is currently in progress.
     */
    override fun isLoading(): Boolean = loading

    /**
     * Whether an ad is ready to be displayed.
     */
    override fun isReady(): Boolean = ready
    
    /**
     * Loads an ad by placement key, falling back to [loadAdUnit].
     */
    fun loadAdWithFallback(
        context: Context,
        source: Int,
        listener: AdLoadListener<Unit>?
    ) {
        // An empty key skips straight to the ad unit step; otherwise that step runs only after the
        // keyed request reports failure, so at most two requests are made per call.
        val key = getPlacementKey(context, source)
        if (TextUtils.isEmpty(key)) {
            resetAppAds(context)
            loadAdUnit(context, source, listener)
        } else {
            fetchAd(context, key, listener) {
                // App state is reset before each fallback so the next attempt starts clean.
                resetAppAds(context)
                loadAdUnit(context, source, listener)
            }
        }
    }
    
    /**
     * Reset ad-related app state.
     */
    fun resetAppAds(context: Context): Boolean {
        // Only an Application that also implements ChartCallback is refreshed; any other context
        // is a no-op.
        val app = context.applicationContext
        if (app is Application && app is ChartCallback) {
            app.onRefresh()
        }
        // Always returns false, so callers cannot use the result to detect whether a refresh
        // happened.
        return false
    }
    
    /**
     * Load ad unit with resolved ad unit ID.
     */
    fun loadAdUnit(
        context: Context,
        source: Int,
        listener: AdLoadListener<Unit>?
    ) {
        // Last step of the chain: an empty ID or a failed request ends here, so loading is cleared
        // and the error reaches the listener.
        val adUnitId = getAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            loading = false
            listener?.onError("AdUnitId is empty")
        } else {
            fetchAd(context, adUnitId, listener) { error ->
                resetAppAds(context)
                // Loading is cleared only on failure; on success, clearing it is left to fetchAd.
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
     * Resolves ad unit ID (placement) for the given source.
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
    
    /**
     * Nothing to clear here.
     */
    override fun clear() {
    }
}
