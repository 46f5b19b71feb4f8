/*
 * Unmutes a full-screen video as soon as its ad opens; the close callback passed to the
 * constructor is not kept.
 */
package ads.callbacks;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.callbacks.OnAdOpened;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

public final class FullScreenUnmuteListener implements OnAdOpened {
    public final FullScreenVideo video;

    public FullScreenUnmuteListener(FullScreenVideo video, PromotionFunctionManager.FullScreenAds.ShowTask.CloseCallback listener) {
        this.video = video;
    }

    @Override
    public final void adOpened() {
        FullScreenVideo it = this.video;
        it.setMute(false);
    }
}
