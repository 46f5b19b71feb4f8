/*
 * Runnable that, when run, binds the host fragment's banner ad view to the fragment's lifecycle,
 * casting the binding's bannerAds view to BannerAdsLayout.
 */
package app.card;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

public final class BannerLifecycleBinder implements Runnable {

    public final WeatherPagerFragment host;

    public BannerLifecycleBinder(WeatherPagerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((BannerAdsLayout) host.binding.bannerAds).bindLifecycle(host.getLifecycle());
    }
}
