/*
 * Medium rectangle adapter: the three key lookups pass fixed ads ids to bindAdKey, and the base
 * class builds each BannerView at BannerSize.MEDIUM_RECTANGLE. It uses the same ids as
 * LargeBannerAdapter, so the two differ only in size.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.appnext.banners.BannerSize

class MediumRectangleAdapter : BannerAdapterBase() {
    override fun getNativeAdKeyAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4325)
    }

    override fun getAdKeyForGroup(context: Context, group: ViewGroup, appId: Int): Pair<String, View> {
        return bindAdKey(context, group, appId, 4326)
    }

    override fun getAdUnitAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4324)
    }

    override fun getBannerSize(): BannerSize {
        return BannerSize.MEDIUM_RECTANGLE
    }
}
