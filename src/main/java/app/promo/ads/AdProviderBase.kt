package app.promo.ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import adcallback.AdsAppConfig
import app.callback.ChartCallback
import app.callback.ToggleListener
import ads.AdSlotHolder
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Abstract base class for ad providers.
 * Loads ads for a scenario into view groups, trying several ad unit IDs in turn.
 */
abstract class AdProviderBase : NativeAdSource {
    /** Set of view groups that have loaded ads. */
    val loadedGroups = LinkedHashSet<ViewGroup>()
    /** Map of view groups to their ad slot holders. */
    val adViewsByGroup = LinkedHashMap<ViewGroup, AdSlotHolder>()
    val mLoadedViewGroup get() = loadedGroups
    val mNativeAdHolderById get() = adViewsByGroup
    
    /**
     * Nothing to clear here.
     */
    override fun clear() {
    }
    
    /**
     * Returns the ads key from the application, or an empty string.
     */
    fun getAdsKey(application: Application, source: Int, type: Int): String {
        // Without AdsAppConfig the key is empty, which makes later lookups fall through.
        return if (application is AdsAppConfig) {
            application.getAdsKey(source, type)
        } else {
            ""
        }
    }
    
    /**
     * Determine if ads should be shown based on app state.
     */
    open fun shouldShowAds(application: Application): Boolean {
        // Both branches return false, so ads are shown only if a subclass overrides this.
        return if (application is ChartCallback) {
            // Subclasses can override this to implement custom ad visibility logic.
            false
        } else {
            false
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
     * Load ad for specific source/scenario with cached parameters.
     */
    fun loadAdForSource(
        source: Int,
        type: Int,
        number: Int,
        content: Int,
        context: Context,
        container: ViewGroup?,
        listener: ToggleListener?,
        scenario: String
    ) {
        // The type passed to the fallback comes from the failure callback, not from the original
        // type.
        val adUnitId = getAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            loadAdGroupUnit(source, type, number, content, context, container, listener, scenario)
        } else {
            fetchAd(
                context, container, adUnitId, type, scenario, number, content, listener
            ) { _, nextType ->
                resetAppAds(context)
                // The retry uses nextType reported by the failed request.
                loadAdGroupUnit(source, nextType, number, content, context, container, listener, scenario)
            }
        }
    }
    
    /**
     * Load ad by scenario, resolving ad unit ID and adapter config internally.
     */
    fun loadAdWithScenario(
        source: Int,
        paddingHeight: Int,
        otherViewId: Int,
        context: Context,
        container: ViewGroup?,
        listener: AdsHelper.ScenarioAdLoadCallback?,
        scenario: String
    ) {
        // Scenario loading starts with type 1, and paddingHeight and otherViewId are passed on as
        // number and content.
        val adUnitId = getAdUnitIdForScenario(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            loadAdForSource(source, 1, paddingHeight, otherViewId, context, container, listener, scenario)
        } else {
            fetchAd(
                context, container, adUnitId, 1, scenario, paddingHeight, otherViewId, listener
            ) { _, nextType ->
                resetAppAds(context)
                loadAdForSource(source, nextType, paddingHeight, otherViewId, context, container, listener, scenario)
            }
        }
    }
    
    /**
     * Load ad unit for specific view group.
     */
    fun loadAdGroupUnit(
        source: Int,
        type: Int,
        number: Int,
        content: Int,
        context: Context,
        container: ViewGroup?,
        listener: ToggleListener?,
        scenario: String
    ) {
        // End of the chain: on failure the container is removed from loadedGroups and the listener
        // gets the error; the type is no longer needed.
        val adUnitId = getAdUnitIdForGroup(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            // A null container is allowed; contains(null) returns false, so nothing is removed.
            if (loadedGroups.contains(container)) {
                loadedGroups.remove(container)
            }
            listener?.onError("AdUnitId is empty")
        } else {
            fetchAd(
                context, container, adUnitId, type, scenario, number, content, listener
            ) { error, _ ->
                resetAppAds(context)
                if (loadedGroups.contains(container)) {
                    loadedGroups.remove(container)
                }
                listener?.onError(error)
            }
        }
    }
    
    /**
     * Resolves ad unit ID for the given source.
     */
    abstract fun getAdUnitId(context: Context, source: Int): String
    
    /**
     * Resolves ad unit ID for scenario-based loading.
     */
    abstract fun getAdUnitIdForScenario(context: Context, source: Int): String
    
    /**
     * Resolves ad unit ID for group-based loading.
     */
    abstract fun getAdUnitIdForGroup(context: Context, source: Int): String
    
    /**
     * Requests an ad; [onFail] receives the error message and the type for the next attempt.
     */
    abstract fun fetchAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        type: Int,
        scenario: String,
        number: Int,
        content: Int,
        listener: ToggleListener?,
        onFail: (String, Int) -> Unit
    )
}
