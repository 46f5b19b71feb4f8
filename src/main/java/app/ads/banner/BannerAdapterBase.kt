/*
 * Loads Appnext BannerView ads into view groups. loadNativeAd builds a sized BannerView and marks
 * the group as pending in loadedGroups. On success, requestNativeAd stores a BannerViewHolder in
 * adViewsByGroup and attaches it, and clearAdsIn undoes both. A late load result is accepted only
 * while its group is still pending, so clearing a group first makes that result be destroyed.
 */
package app.ads.banner

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.holder.BannerViewHolder
import adcallback.AdsAppConfig
import app.callback.ChartCallback
import app.callback.PanelListener
import app.promo.ads.NativeAdLoaderBase
import com.appnext.banners.BannerAdRequest
import com.appnext.banners.BannerListener
import com.appnext.banners.BannerSize
import com.appnext.banners.BannerView
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.lang.ref.WeakReference

abstract class BannerAdapterBase : NativeAdLoaderBase() {
    /**
     * The key is looked up only when the application implements AdsAppConfig; otherwise the
     * initial value is returned. A BannerView gets the key as its placement id, and any other view
     * comes back unchanged.
     */
    fun bindAdKey(context: Context, adView: View, appId: Int, adsId: Int): Pair<String, View> {
        var mKey = ""
        if (context.applicationContext is Application) {
            val app = context.applicationContext as Application
            if (app is AdsAppConfig) {
                mKey = app.getAdsKey(appId, adsId)
            }
        }
        if (adView is BannerView) {
            adView.setPlacementId(mKey)
        }
        return Pair(mKey, adView)
    }

    /**
     * Removing the pending mark means a load still in flight for this group is destroyed when it
     * arrives instead of being shown.
     */
    override fun clearAdsIn(viewGroup: ViewGroup) {
        if (loadedGroups.contains(viewGroup)) {
            loadedGroups.remove(viewGroup)
        }
        adViewsByGroup[viewGroup]?.let {
            it.destroy()
            viewGroup.removeAllViews()
            adViewsByGroup.remove(viewGroup)
        }
    }

    // Hands the holder to the listener first; the ad is only shown if the listener allows it.
    private fun attachBanner(
        group: ViewGroup,
        adView: View,
        mAppId: Int,
        mAdsId: Int,
        index: Int,
        adViewHolder: BannerViewHolder,
        callback: PanelListener?,
    ) {
        // When isVisible is false, the holder stays stored in adViewsByGroup but nothing is added
        // to the group.
        if (callback != null) {
            callback.onAdReady(adViewHolder)
            if (callback.isVisible) {
                showAdInGroup(group, adView, mAppId, mAdsId, index, callback)
                return
            } else {
                return
            }
        }
        showAdInGroup(group, adView, mAppId, mAdsId, index, null)
    }

    override fun loadNativeAd(
        context: Context,
        appId: Int,
        viewGroup: ViewGroup,
        scenario: String,
        mAppId: Int,
        mAdsId: Int,
        index: Int,
        callback: AdsHelper.NativeAdLoadCallback?,
    ) {
        if (context.applicationContext is Application) {
            val app = context.applicationContext as Application
            if (app is ChartCallback) {
                // If the application is a ChartCallback that is not expanded, loading is skipped
                // and a null ad is reported to the caller.
                if (!(app as ChartCallback).isExpanded) {
                    callback?.onAdReady(null)
                    return
                }
            }
        }
        val bannerAd = BannerView(context)
        bannerAd.setBannerSize(getBannerSize())
        // This marks the group as awaiting a result; onAdLoaded accepts a first ad only for a
        // group that is still marked.
        loadedGroups.add(viewGroup)
        startLoadNativeAd(context, appId, viewGroup, bannerAd, mAppId, mAdsId, index, callback)
    }

    override fun requestNativeAd(
        viewGroup: ViewGroup,
        adView: View,
        mAppId: Int,
        mAdsId: Int,
        index: Int,
        callback: PanelListener?,
        onErrorCallback: (String) -> Unit,
    ) {
        // Views other than BannerView are ignored, with no load and no error reported.
        if (adView is BannerView) {
            val adRequest = BannerAdRequest()
            adRequest.setMute(true)
            adView.loadAd(adRequest)
            // The group is held weakly so a pending load does not keep it alive; if it has been
            // collected, the arriving ad is destroyed.
            val contextRef = WeakReference(viewGroup)
            adView.setBannerListener(object : BannerListener() {
                override fun onAdLoaded(s: String, creativeType: AppnextAdCreativeType) {
                    super.onAdLoaded(s, creativeType)
                    val group = contextRef.get() ?: run {
                        (adView as? BannerView)?.destroy()
                        return
                    }
                    // For a group's first ad, the ad is kept only if the group has not been
                    // cleared since loadNativeAd.
                    if (!adViewsByGroup.containsKey(group)) {
                        if (!loadedGroups.contains(group)) {
                            (adView as? BannerView)?.destroy()
                            return
                        } else {
                            loadedGroups.remove(group)
                            val adViewHolder = BannerViewHolder(adView as BannerView)
                            adViewsByGroup[group] = adViewHolder
                            attachBanner(group, adView, mAppId, mAdsId, index, adViewHolder, callback)
                        }
                    } else {
                        // For a replacement, the new holder takes the slot, and the old holder is
                        // destroyed unless it wraps the same ad.
                        val oldView = adViewsByGroup[group]
                        loadedGroups.remove(group)
                        val adViewHolder = BannerViewHolder(adView as BannerView)
                        adViewsByGroup[group] = adViewHolder
                        if (oldView != null && oldView.getAd() != adViewHolder.getAd()) {
                            oldView.destroy()
                        }
                        attachBanner(group, adView, mAppId, mAdsId, index, adViewHolder, callback)
                    }
                }

                override fun onError(error: AppnextError) {
                    super.onError(error)
                    // Only the error message reaches the caller; the view is not destroyed here.
                    onErrorCallback.invoke(error.errorMessage)
                }
            })
        }
    }

    abstract fun getBannerSize(): BannerSize
}
