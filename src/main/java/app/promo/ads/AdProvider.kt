package app.promo.ads

import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * An interstitial loader that the ads hub asks for and shows ads through.
 */
abstract class AdProvider : InterstitialAdLoaderBase(), AdsHelper.Provider {
    /**
     * A load that is still running does not count; only a loaded ad does.
     */
    override fun hasAd(): Boolean = isReady
}
