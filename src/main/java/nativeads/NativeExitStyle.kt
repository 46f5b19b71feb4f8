/*
 * Binds the base native ad flow to the exit-type layout. It passes keys 6319, 6320 and 6318 to
 * getLocalizedText, the same three keys used by the medium and small styles, so only the layout
 * sets it apart.
 */
package nativeads

import android.content.Context

import resource.ThemeHolder as PromotionLayoutIds

class NativeExitStyle : BaseNativeAdStyle() {
    override fun getLayoutResId(): Int {
        return PromotionLayoutIds.promotion_ads_layout_native_content_exit_type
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
