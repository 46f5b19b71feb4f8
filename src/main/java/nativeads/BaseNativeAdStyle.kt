/*
 * Loads Appnext native ads that allow static creatives only and renders them into a host
 * ViewGroup. Subclasses choose the layout and the key used to look up each ad unit id. requestAd
 * checks the application's AdsAppConfig flag, marks the group as pending in mLoadedViewGroup and
 * hands off to loadAdWithScenario. fetchAd runs the Appnext load and, on success, renders,
 * replaces or discards the ad. Each rendered ad is wrapped in a BannerViewHolder stored in
 * mNativeAdHolderById under its group, and clearAdView removes both records, so an ad that arrives
 * for a cleared group is destroyed instead of shown.
 */
package nativeads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.appnext.nativeads.AdLoader
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.appnext.nativeads.NativeAdRequest
import com.appnext.nativeads.NativeAdView
import com.fenvaro.promotion.ads.helper.AdsHelper

import adcallback.AdsAppConfig
import app.callback.ToggleListener
import app.ads.holder.BannerViewHolder
import app.promo.ads.AdProviderBase
import promotion.R.color as PromotionColorIds
import promotion.R.id as PromotionViewIds
import ads.AdSlotHolder
import app.promo.ads.PanelClickListener as DismissClickListener

abstract class BaseNativeAdStyle : AdProviderBase() {
    abstract fun getLayoutResId(): Int

    /**
     * The default params make the ad view span the parent's width and wrap its content height;
     * NativeFullscreenStyle overrides this to fill both dimensions.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns an empty string when the application context is not an Application; otherwise the
     * value comes from getAdsKey, with i and i2 passed through unchanged.
     */
    fun getLocalizedText(
        context: Context,
        i: Int,
        i2: Int
    ): String {
        return if (context.applicationContext is Application) {
            getAdsKey(
                context.applicationContext as Application,
                i,
                i2
            )
        } else {
            ""
        }
    }

    /**
     * The pending mark is dropped first, so a load that finishes after this call falls into the
     * destroy branch in fetchAd instead of rendering into a cleared group.
     */
    override fun clearAdView(viewGroup: ViewGroup) {
        if (mLoadedViewGroup.contains(viewGroup)) {
            mLoadedViewGroup.remove(viewGroup)
        }
        // The holder is cleared and the group emptied only when an ad was recorded for this group;
        // a group that has only a pending request just loses its pending mark.
        val adSlotHolder =
            mNativeAdHolderById[viewGroup] as AdSlotHolder?
        if (adSlotHolder != null) {
            adSlotHolder.clear()
            viewGroup.removeAllViews()
            mNativeAdHolderById.remove(viewGroup)
        }
    }

    override fun requestAd(
        context: Context,
        i: Int,
        viewGroup: ViewGroup,
        scenario: String,
        itemId: Int,
        itemId1: Int,
        callback: AdsHelper.ScenarioAdLoadCallback
    ) {
        // A request is refused only when the application context implements AdsAppConfig and
        // reports isExpanded as false; any other context, including one that is not an
        // Application, goes on to load.
        var blocked = false
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            if (applicationContext is AdsAppConfig && !applicationContext.isExpanded) {
                blocked = true
            }
        }
        if (blocked) {
            // A refusal is reported through the callback with a null result, and the group is
            // never marked pending.
            callback.onResult(null)
        } else {
            // Marking the group pending before the load is what lets fetchAd's success handler
            // render into it later.
            mLoadedViewGroup.add(viewGroup)
            loadAdWithScenario(
                i,
                itemId1,
                itemId,
                context,
                viewGroup,
                callback,
                scenario
            )
        }
    }

    override fun fetchAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        i: Int,
        scenario: String,
        itemId: Int,
        itemId1: Int,
        isLoadListener: ToggleListener?,
        errorHandler: (String, Int) -> Unit
    ) {
        AdLoader.load(
            context, adUnitId, NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY),
            object : NativeAdListener() {
                override fun onAdLoaded(nativeAd: NativeAd, type: AppnextAdCreativeType) {
                    super.onAdLoaded(nativeAd, type)
                    // onClose runs before any branch, even when the ad is then destroyed or
                    // viewGroup is null; in the null case nothing is rendered.
                    isLoadListener?.onClose()
                    if (viewGroup != null) {
                        // There are three cases: the group already holds an ad (replace it), the
                        // group is neither holding an ad nor pending (it was cleared, so destroy
                        // this ad), or the group is pending (first render).
                        if (this@BaseNativeAdStyle.mNativeAdHolderById.containsKey(viewGroup)) {
                            val adSlotHolder =
                                this@BaseNativeAdStyle.mNativeAdHolderById[viewGroup] as AdSlotHolder?
                            this@BaseNativeAdStyle.mLoadedViewGroup.remove(
                                viewGroup
                            )
                            val bannerViewHolder1 = BannerViewHolder(nativeAd)
                            this@BaseNativeAdStyle.mNativeAdHolderById.put(
                                viewGroup,
                                bannerViewHolder1
                            )
                            // A different ad replaces the one shown before, so release the old one
                            if (adSlotHolder != null && adSlotHolder.adId != bannerViewHolder1.adId) {
                                adSlotHolder.clear()
                            }
                            renderAd(
                                context,
                                viewGroup,
                                nativeAd,
                                bannerViewHolder1,
                                itemId1,
                                itemId,
                                isLoadListener
                            )
                        } else if (!this@BaseNativeAdStyle.mLoadedViewGroup.contains(
                                viewGroup
                            )
                        ) {
                            // Having no pending mark and no holder means clearAdView ran after the
                            // request, so the ad is released without being shown.
                            nativeAd.destroy()
                        } else {
                            this@BaseNativeAdStyle.mLoadedViewGroup.remove(
                                viewGroup
                            )
                            val bannerViewHolder2 = BannerViewHolder(nativeAd)
                            this@BaseNativeAdStyle.mNativeAdHolderById.put(
                                viewGroup,
                                bannerViewHolder2
                            )
                            renderAd(
                                context,
                                viewGroup,
                                nativeAd,
                                bannerViewHolder2,
                                itemId1,
                                itemId,
                                isLoadListener
                            )
                        }
                    }
                }

                override fun onError(nativeAd: NativeAd, appnextError: AppnextError?) {
                    super.onError(nativeAd, appnextError)
                    // Reports the Appnext message, or a fixed fallback text when the error or its
                    // message is null, together with the caller's index i.
                    errorHandler.invoke(
                        appnextError?.errorMessage ?: "Error msg empty",
                        i
                    )
                }
            }, 1
        )
    }

    /**
     * fetchAd passes its itemId1 and itemId into this method's itemId and itemId1, so here itemId
     * selects the close image and itemId1 selects the privacy policy corner.
     */
    private fun renderAd(
        context: Context,
        viewGroup: ViewGroup,
        nativeAd: NativeAd,
        bannerViewHolder: BannerViewHolder,
        itemId: Int,
        itemId1: Int,
        isLoadListener: ToggleListener?
    ) {
        val appnextPrivacyPolicyPosition: Int
        nativeAd.setPrivacyPolicyColor(0)
        // Translates the requested corner into the Appnext privacy policy position code
        when (itemId1) {
            // For example, itemId1 = 2 gives position 3 and itemId1 = 3 gives 2, while 0 stays 0
            // and any other value, including 1, gives 1.
            0 -> {
                appnextPrivacyPolicyPosition = 0
            }

            2 -> {
                appnextPrivacyPolicyPosition = 3
            }

            3 -> {
                appnextPrivacyPolicyPosition = 2
            }

            else -> {
                appnextPrivacyPolicyPosition = 1
            }
        }
        nativeAd.setPrivacyPolicyPosition(appnextPrivacyPolicyPosition)
        val nativeAdView = NativeAdView(context)
        nativeAdView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                PromotionColorIds.promotion_native_ads_bg_color
            )
        )
        nativeAdView.setLayoutParams(createLayoutParams())
        nativeAdView.addView(
            LayoutInflater.from(context)
                .inflate(getLayoutResId(), nativeAdView, false)
        )
        val imageView =
            nativeAdView.findViewById<ImageView?>(PromotionViewIds.ads_close_image_view)
        // itemId also serves as the drawable resource id of the close image; 0 hides the image and
        // attaches no click listener.
        if (itemId == 0) {
            if (imageView != null) {
                imageView.visibility = View.GONE
            }
        } else {
            if (imageView != null) {
                imageView.visibility = View.VISIBLE
            }
            if (imageView != null) {
                imageView.setImageResource(itemId)
            }
            imageView?.setOnClickListener(
                DismissClickListener(
                    isLoadListener,
                    1
                )
            )
        }
        // The result of shouldShowAds decides muting: true gives a muted media view with autoplay
        // off, and when the application context is not an Application the view stays unmuted with
        // autoplay on.
        var muted = false
        if (context.applicationContext is Application) {
            muted = shouldShowAds(context.applicationContext as Application)
        }
        // Only the media view and the call-to-action view are collected here and registered as
        // clickable; the headline, body, icon and rating views are filled in but not registered.
        val arrayList = ArrayList<View?>()
        val frameLayout =
            nativeAdView.findViewById<FrameLayout?>(PromotionViewIds.ads_media_view_layout)
        val textView =
            nativeAdView.findViewById<TextView?>(PromotionViewIds.ads_headline_text_view)
        val textView2 =
            nativeAdView.findViewById<TextView?>(PromotionViewIds.ads_body_text_view)
        val textView3 =
            nativeAdView.findViewById<TextView?>(PromotionViewIds.ads_call_to_action_button)
        val textView4 =
            nativeAdView.findViewById<TextView?>(PromotionViewIds.ads_advertiser_text_view)
        val imageView2 =
            nativeAdView.findViewById<ImageView?>(PromotionViewIds.ads_app_icon_image_view)
        // Each view is skipped when the layout lacks it; an empty headline, body or icon URL hides
        // its view with GONE.
        if (textView != null) {
            if (!TextUtils.isEmpty(nativeAd.adTitle)) {
                textView.setVisibility(View.VISIBLE)
                textView.setText(nativeAd.adTitle)
            } else {
                textView.visibility = View.GONE
            }
        }
        if (frameLayout != null) {
            val mediaView = MediaView(nativeAdView.context)
            // Removing earlier children keeps a re-render from stacking a second MediaView inside
            // the same container.
            frameLayout.removeAllViews()
            frameLayout.addView(mediaView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mediaView.setAutoPLay(!muted)
            mediaView.setMute(muted)
            nativeAd.setMediaView(mediaView)
            arrayList.add(mediaView)
        }
        if (textView2 != null) {
            if (!TextUtils.isEmpty(nativeAd.adDescription)) {
                textView2.setVisibility(View.VISIBLE)
                textView2.setText(nativeAd.adDescription)
            } else {
                textView2.visibility = View.GONE
            }
        }
        // The call-to-action and rating views use INVISIBLE rather than GONE when their text is
        // empty, so they keep their space in the layout.
        if (textView3 != null) {
            arrayList.add(textView3)
            if (!TextUtils.isEmpty(nativeAd.ctaText)) {
                textView3.setVisibility(View.VISIBLE)
                textView3.setText(nativeAd.ctaText)
            } else {
                textView3.visibility = View.INVISIBLE
            }
        }
        if (imageView2 != null) {
            if (!TextUtils.isEmpty(nativeAd.iconURL)) {
                imageView2.setVisibility(View.VISIBLE)
                nativeAd.downloadAndDisplayImage(
                    nativeAdView.context,
                    imageView2,
                    nativeAd.iconURL
                )
            } else {
                imageView2.visibility = View.GONE
            }
        }
        if (textView4 != null) {
            if (!TextUtils.isEmpty(nativeAd.storeRating)) {
                textView4.setVisibility(View.VISIBLE)
                textView4.setText(nativeAd.storeRating)
            } else {
                textView4.visibility = View.INVISIBLE
            }
        }
        nativeAd.registerClickableViews(arrayList)
        nativeAd.setNativeAdView(nativeAdView)
        // With a listener, the ad view is attached only while isActive is true, but onAdReady
        // receives the holder either way; without a listener the ad is always attached and the
        // group is made visible.
        if (isLoadListener != null) {
            if (isLoadListener.isActive) {
                viewGroup.removeAllViews()
                viewGroup.addView(nativeAdView)
                viewGroup.visibility = View.VISIBLE
            }
            isLoadListener.onAdReady(
                bannerViewHolder
            )
        } else {
            viewGroup.removeAllViews()
            viewGroup.addView(nativeAdView)
            viewGroup.visibility = View.VISIBLE
        }
    }
}
