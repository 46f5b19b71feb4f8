package app.ads.banner

import app.ads.base.DefaultAdsAdapterBase

/**
 * Inherits all behaviour unchanged from DefaultAdsAdapterBase.
 */
class DefaultBannerAdapter : DefaultAdsAdapterBase()
