package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;

/**
 * An ads view that follows the lifecycle it is bound to: the banner layout a page hosts.
 */
public class _LifecycleAdsView extends BannerAdsLayout {
    /**
     * Only the code constructor exists, so it cannot be inflated from XML.
     */
    public _LifecycleAdsView(Context context) {
        super(context);
    }
}
