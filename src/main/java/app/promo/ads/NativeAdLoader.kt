package app.promo.ads

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Interface for loading native ads into view groups.
 */
interface NativeAdLoader : AdLifecycle {
    /** Clear ads loaded into a specific view group. */
    fun clearAdsIn(viewGroup: ViewGroup)
    
    /** Load an ad into the given view group. */
    fun loadNativeAd(
        context: Context,
        source: Int,
        container: ViewGroup,
        scenario: String,
        paddingHeight: Int,
        otherViewId: Int,
        marginCompat: Int,
        listener: AdsHelper.NativeAdLoadCallback?
    )
}
