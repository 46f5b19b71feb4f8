/*
 * Used as a failure callback: it refreshes app ad state through the owner, then restarts the
 * owner's placement-key-then-ad-unit loading for the same context and source.
 */
package app.promo.ads

import android.content.Context
import app.callback.AdLoadListener
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Callback for retrying ad load after failure.
 */
class AdRetryCallback(
    val owner: AdLoaderBase,
    val context: Context,
    val source: Int,
    listener: AdsHelper.AdLoadCallback?
) : (String) -> Unit {
    /**
     * Kept as the AdLoadListener type so it can be passed to loadAdWithFallback.
     */
    val listener: AdLoadListener<Unit>? = listener

    /**
     * The error text is ignored; each failure starts again from the placement key.
     */
    override fun invoke(error: String) {
        owner.resetAppAds(context)
        owner.loadAdWithFallback(context, source, listener)
    }
}
