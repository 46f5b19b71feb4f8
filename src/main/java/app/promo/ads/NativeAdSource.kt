package app.promo.ads

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * A native ad layout that the ads hub asks to fill a view group for a scenario.
 */
interface NativeAdSource : AdLifecycle {
    /** Releases the ad shown in the view group and empties it. */
    fun clearAdView(viewGroup: ViewGroup)

    /** Loads an ad into the view group; [callback] is told the holder, or null when ads are off. */
    fun requestAd(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        scenario: String,
        closeIcon: Int,
        corner: Int,
        callback: AdsHelper.ScenarioAdLoadCallback
    )
}
