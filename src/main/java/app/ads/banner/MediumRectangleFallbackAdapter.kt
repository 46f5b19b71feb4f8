/*
 * Medium rectangle adapter whose three key lookups pass fixed ads ids to bindAdKey. Its ids and
 * its BannerSize.MEDIUM_RECTANGLE size match MediumRectangleInlineAdapter exactly, so the two
 * behave the same.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.appnext.banners.BannerSize

class MediumRectangleFallbackAdapter : BannerAdapterBase() {
    override fun getNativeAdKeyAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4322)
    }

    override fun getAdKeyForGroup(context: Context, group: ViewGroup, appId: Int): Pair<String, View> {
        return bindAdKey(context, group, appId, 4323)
    }

    override fun getAdUnitAndView(context: Context, adView: View, appId: Int): Pair<String, View> {
        return bindAdKey(context, adView, appId, 4321)
    }

    override fun getBannerSize(): BannerSize {
        return BannerSize.MEDIUM_RECTANGLE
    }
}
