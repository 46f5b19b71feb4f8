/*
 * Binds the base native ad flow to the details-type layout and resolves each of the three ad unit
 * ids through getLocalizedText with its own key. Layout params and media settings come unchanged
 * from the base class.
 */
package nativeads

import android.content.Context

import resource.ThemeHolder as PromotionLayoutIds

class NativeDetailsStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_details_type
    }

    override fun getAdUnitId(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6322
        )
    }

    override fun getAdUnitIdForScenario(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6323
        )
    }

    override fun getAdUnitIdForGroup(context: Context, i: Int): String {
        return getLocalizedText(
            context,
            i,
            6321
        )
    }
}
