/*
 * Uses the same three-key mapping as AdsKeyProviderA but with its own fixed type codes, each
 * passed with the caller's source to the inherited getAdsKey.
 */
package app.ads.provider

import android.content.Context

class AdsKeyProviderB : InterstitialAdProvider() {
    override fun getPlacementKey(context: Context, source: Int): String {
        return getAdsKey(context, source, 5322)
    }

    override fun getAdUnitIdForSource(context: Context, source: Int): String {
        return getAdsKey(context, source, 5323)
    }

    override fun getAdUnitId(context: Context, source: Int): String{
        return getAdsKey(context, source, 5321)
    }
}
