package app.promo.ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.callback.ChartCallback
import app.callback.PanelListener
import ads.AdSlotHolder
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.lang.ref.WeakReference

/**
 * Abstract base class for native ad loaders.
 * Tries several ad unit IDs in turn and tracks the view groups showing ads.
 */
abstract class NativeAdLoaderBase : NativeAdLoader {
    /** Set of view groups that have loaded ads. */
    val loadedGroups = LinkedHashSet<ViewGroup>()
    /** Map of container views to their ad slot holders. */
    val adViewsByGroup = LinkedHashMap<ViewGroup, AdSlotHolder>()
    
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
     * Starts loading a native ad, falling back to [loadNativeAdView]
     * when no key is set or the request fails.
     */
    fun startLoadNativeAd(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        container: View,
        paddingHeight: Int,
        otherViewId: Int,
        marginCompat: Int,
        listener: AdsHelper.NativeAdLoadCallback?
    ) {
        // The key's view is passed on, so later steps load into the view chosen here, not the
        // original container.
        val keyAndView = getNativeAdKeyAndView(context, container, source)
        val key = keyAndView.first
        val view = keyAndView.second
        // Three steps are tried in order: native key, then group key, then ad unit ID; each runs
        // only when the one before has an empty key or fails.
        if (TextUtils.isEmpty(key)) {
            resetAppAds(context)
            loadNativeAdView(
                context, source, viewGroup, view,
                paddingHeight, otherViewId, marginCompat, listener
            )
        } else {
            requestNativeAd(
                viewGroup, view,
                paddingHeight, otherViewId, marginCompat, listener
            ) {
                resetAppAds(context)
                loadNativeAdView(
                    context, source, viewGroup, view,
                    paddingHeight, otherViewId, marginCompat, listener
                )
            }
        }
    }
    
    /**
     * Requests a native ad using the resolved key and view mapping.
     */
    abstract fun requestNativeAd(
        viewGroup: ViewGroup,
        adView: View,
        paddingHeight: Int,
        otherViewId: Int,
        marginCompat: Int,
        listener: PanelListener?,
        onFail: (String) -> Unit
    )
    
    /**
     * Resolves native ad key and target view for the given source.
     */
    abstract fun getNativeAdKeyAndView(
        context: Context,
        container: View,
        source: Int
    ): Pair<String, View>
    
    /**
     * Resolves ad key and view for the given ad view.
     */
    abstract fun getAdKeyForGroup(
        context: Context,
        adView: ViewGroup,
        source: Int
    ): Pair<String, View>
    
    /**
     * Loads a native ad for the given ad view, falling back to [loadNativeAdUnit].
     */
    fun loadNativeAdView(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        adView: View,
        paddingHeight: Int,
        otherViewId: Int,
        marginCompat: Int,
        listener: PanelListener?
    ) {
        // The group key is resolved from the view returned by the previous step.
        val keyAndView = getAdKeyForGroup(context, adView as ViewGroup, source)
        val key = keyAndView.first
        val view = keyAndView.second
        if (TextUtils.isEmpty(key)) {
            resetAppAds(context)
            loadNativeAdUnit(
                context, source, viewGroup, view,
                paddingHeight, otherViewId, marginCompat, listener
            )
        } else {
            requestNativeAd(
                viewGroup, view,
                paddingHeight, otherViewId, marginCompat, listener
            ) {
                resetAppAds(context)
                loadNativeAdUnit(
                    context, source, viewGroup, view,
                    paddingHeight, otherViewId, marginCompat, listener
                )
            }
        }
    }
    
    /**
     * Continue loading native ad with resolved ad unit ID and view.
     */
    fun loadNativeAdUnit(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        adView: View,
        paddingHeight: Int,
        otherViewId: Int,
        marginCompat: Int,
        listener: PanelListener?
    ) {
        // Final step: a failure here removes the group from loadedGroups and reports the error,
        // with no further fallback.
        val adUnitAndView = getAdUnitAndView(context, adView, source)
        val adUnitId = adUnitAndView.first
        val view = adUnitAndView.second
        if (TextUtils.isEmpty(adUnitId)) {
            resetAppAds(context)
            // The contains check is not needed for correctness; removing an absent element from a
            // LinkedHashSet does nothing.
            if (loadedGroups.contains(viewGroup)) {
                loadedGroups.remove(viewGroup)
            }
            listener?.onError("AdUnitId is empty")
        } else {
            requestNativeAd(
                viewGroup, view,
                paddingHeight, otherViewId, marginCompat, listener
            ) { error ->
                resetAppAds(context)
                if (loadedGroups.contains(viewGroup)) {
                    loadedGroups.remove(viewGroup)
                }
                listener?.onError(error)
            }
        }
    }
    
    /**
     * Resolves native ad unit ID and target view for the given source.
     */
    abstract fun getAdUnitAndView(
        context: Context,
        adView: View,
        source: Int
    ): Pair<String, View>
    
    /**
     * Clears all native ad resources.
     */
    override fun clear() {
        // Each holder is released before its group's views are removed; both collections end up
        // empty.
        loadedGroups.clear()
        for ((group, holder) in adViewsByGroup) {
            holder.release()
            group.removeAllViews()
        }
        adViewsByGroup.clear()
    }

    companion object {
        /**
         * Shows the ad view in the group, optionally with a clickable icon above it.
         */
        @JvmStatic
        fun showAdInGroup(
            group: ViewGroup,
            view: View,
            strokeWidth: Int,
            strokeColor: Int,
            margin: Int,
            listener: PanelListener?
        ) {
            // The stroke width is used as the background color value.
            group.setBackgroundColor(strokeWidth)
            // A zero strokeColor means no icon is shown; a nonzero value is used as a drawable
            // resource ID for the icon.
            if (strokeColor != 0) {
                val context: Context = view.context
                val flHome = LinearLayout(context)
                flHome.orientation = LinearLayout.VERTICAL
                flHome.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val tvAd = ImageView(context)
                tvAd.setImageResource(strokeColor)
                tvAd.setPadding(margin, margin, margin, margin)
                flHome.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                flHome.addView(tvAd, params)
                // Clicking the icon notifies the listener with id 0.
                tvAd.setOnClickListener(PanelClickListener(listener, 0))
                val flHomeWeakReference: WeakReference<LinearLayout> = WeakReference(flHome)
                // flHome is still strongly held by the local variable, so get() is not null here
                // and the else branch below does not run.
                val flHomeRef = flHomeWeakReference.get()
                if (flHomeRef != null) {
                    // The ad view is detached from any current parent by clearing that parent,
                    // which also removes the parent's other children, before it is added to the
                    // new layout.
                    if (view.parent is ViewGroup) {
                        val parent = view.parent as ViewGroup
                        parent.removeAllViews()
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height,
                    // placed below the icon.
                    flHomeRef.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    group.removeAllViews()
                    group.addView(flHomeRef)
                } else {
                    group.removeAllViews()
                    group.addView(view)
                }
            } else {
                group.removeAllViews()
                group.addView(view)
            }
        }
    }
}
