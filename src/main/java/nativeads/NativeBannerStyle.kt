/*
 * Supplies the banner-type layout and a separate key for each of the three ad unit id lookups
 * through getLocalizedText. It also returns true from shouldShowAds, which makes renderAd mute the
 * media view and turn off autoplay.
 */
package nativeads

import android.app.Application
import android.content.Context

import resource.ThemeHolder as PromotionLayoutIds

class NativeBannerStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_banner_type
    }

    override fun getAdUnitId(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6325
        )
    }

    override fun getAdUnitIdForScenario(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6326
        )
    }

    override fun getAdUnitIdForGroup(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6324
        )
    }

    override fun shouldShowAds(application: Application): Boolean {
        return true
    }
}
