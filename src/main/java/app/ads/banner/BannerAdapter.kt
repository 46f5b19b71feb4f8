/*
 * Standard banner adapter: each of the three key lookups calls bindAdKey with its own fixed ads
 * id. getBannerSize makes every BannerView the base class builds use BannerSize.BANNER. The class
 * is open so DefaultBannerAdapter can extend it.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.appnext.banners.BannerSize

open class BannerAdapter : BannerAdapterBase() {
    override fun getNativeAdKeyAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4319)
    }

    override fun getAdKeyForGroup(context: Context, group: ViewGroup, appId: Int): Pair<String, View> {
        return bindAdKey(context, group, appId, 4320)
    }

    override fun getAdUnitAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4318)
    }

    override fun getBannerSize(): BannerSize {
        return BannerSize.BANNER
    }
}
