/*
 * Binds the base native ad flow to the first medium layout. It resolves the three ad unit ids with
 * keys 6319, 6320 and 6318 and keeps the base class's layout params and media settings.
 */
package nativeads

import android.content.Context

import resource.ThemeHolder as PromotionLayoutIds

class NativeMediumStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_medium_type_1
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
}
