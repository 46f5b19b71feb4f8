/*
 * Handles Appnext's load event for one full-screen video. It clears the controller's loading flag,
 * publishes the loaded video as the controller's current fullScreenVideo, and then reports
 * AdState.INSTANCE to the waiting holder. The placement string and creative type passed in are
 * ignored.
 */
package ads.callbacks;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;

import app.callback.AdLoadListener;
import app.callback.FullScreenAdHolder;

import adstate.AdState;

public final class FullScreenLoadListener implements OnAdLoaded {
    public final FullScreenAdHolder callback;
    public final FullScreenAdController owner;
    public final FullScreenVideo video;

    public FullScreenLoadListener(FullScreenAdController owner, FullScreenVideo video, FullScreenAdHolder callback) {
        this.owner = owner;
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void adLoaded(String s, AppnextAdCreativeType type) {
        FullScreenAdController this$0 = this.owner;
        FullScreenVideo fullScreenVideoAds = this.video;
        AdLoadListener callback = this.callback;
        // The controller's state is updated before the callback runs, so a callback that shows the
        // ad right away finds the video already stored.
        this$0.loading = false;
        this$0.fullScreenVideo = fullScreenVideoAds;
        if (callback != null) {
            // A null holder is allowed; the video is stored but no result is reported.
            callback.onResult(AdState.INSTANCE);
        }
    }
}
