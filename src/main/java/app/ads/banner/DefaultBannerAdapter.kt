/*
 * Inherits everything from BannerAdapter, which is imported under an alias.
 */
package app.ads.banner

import app.ads.banner.BannerAdapter as DefaultAdsAdapterBase

class DefaultBannerAdapter : DefaultAdsAdapterBase()
