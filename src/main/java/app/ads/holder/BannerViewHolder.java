package app.ads.holder;

import com.appnext.banners.BannerView;
import com.appnext.nativeads.NativeAd;

import ads.AdSlotHolder;

/**
 * Holds a loaded banner or native ad for the slot it is shown in.
 */
public final class BannerViewHolder implements AdSlotHolder {
    public final Object ad;

    public BannerViewHolder(Object ad) {
        this.ad = ad;
    }

    @Override
    public Object getAd() {
        return ad;
    }

    @Override
    public void release() {
        // Only banner and native ads are destroyed; any other object, or null, is left as is.
        if (ad instanceof BannerView) {
            ((BannerView) ad).destroy();
        } else if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        }
    }
}
