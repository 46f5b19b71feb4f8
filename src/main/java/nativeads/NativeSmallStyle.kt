/*
 * Supplies the small layout and the shared keys 6319, 6320 and 6318 for the three ad unit id
 * lookups. Like the banner style, it returns true from shouldShowAds, so renderAd mutes the media
 * view and disables autoplay.
 */
package nativeads

import android.app.Application
import android.content.Context

import resource.ThemeHolder as PromotionLayoutIds

class NativeSmallStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_small_type
    }

    override fun getAdUnitId(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6319
        )
    }

    override fun getAdUnitIdForScenario(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6320
        )
    }

    override fun getAdUnitIdForGroup(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6318
        )
    }

    override fun shouldShowAds(application: Application): Boolean {
        return true
    }
}
