/*
 * Renders the fullscreen layout and overrides the layout params so the ad view fills the parent in
 * both width and height. All three ad unit id lookups pass the same key 6327 to getLocalizedText,
 * so only the index i varies between calls.
 */
package nativeads

import android.content.Context
import android.view.ViewGroup

import resource.ThemeHolder as PromotionLayoutIds

class NativeFullscreenStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_fullscreen_type_1
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getAdUnitId(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6327
        )
    }

    override fun getAdUnitIdForScenario(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6327
        )
    }

    override fun getAdUnitIdForGroup(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6327
        )
    }
}
