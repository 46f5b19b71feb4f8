package app.promo.ads

import android.app.Activity
import android.content.Context
import app.options.ShowAdOptions
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Interface for loading and displaying ads.
 */
interface AdLoader : AdLifecycle {
    /** Whether an ad load request is in progress. */
    fun isLoading(): Boolean
    
    /** Release all resources. */
    fun release()
    
    /** Whether an ad is ready to be displayed. */
    fun isReady(): Boolean
    
    /** Whether ads can be shown based on internal conditions. */
    fun canShow(context: Context): Boolean
    
    /** Load an ad for the given source. */
    fun loadAd(context: Context, source: Int, listener: AdsHelper.AdLoadCallback?)
    
    /** Show an ad with the given options. */
    fun showAd(activity: Activity, options: ShowAdOptions)
}
