package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;

/**
 * The large banner that the city pager shows under its pages.
 */
public class LargeBannerAdsView extends _LifecycleAdsView {
    /**
     * Only the code constructor exists, so it cannot be inflated from XML.
     */
    public LargeBannerAdsView(Context context) {
        super(context);
    }
}
