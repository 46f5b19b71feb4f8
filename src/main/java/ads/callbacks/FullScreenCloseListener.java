/*
 * Handles the close of an Appnext full-screen video ad. On close it turns the video's sound back
 * on, then tells the promotion manager's close callback, if one was given. The activity and video
 * are fixed at construction, so each listener serves one show of one ad.
 */
package ads.callbacks;

import android.app.Activity;
import android.app.Application;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.callbacks.OnAdClosed;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import app.callback.AdClosedCallback;
import app.callback.ChartCallback;

public final class FullScreenCloseListener implements OnAdClosed {
    public final Activity activity;
    public final AdClosedCallback callback;
    public final FullScreenAdController owner;
    public final FullScreenVideo video;

    public FullScreenCloseListener(FullScreenVideo video, FullScreenAdController owner, Activity activity, PromotionFunctionManager.FullScreenAds.ShowTask.CloseCallback listener) {
        this.video = video;
        this.owner = owner;
        this.activity = activity;
        // The callback is stored as an AdClosedCallback but is cast back to CloseCallback before
        // use, so it must be that type.
        this.callback = listener;
    }

    @Override
    public final void onAdClosed() {
        FullScreenVideo it = this.video;
        Activity activity = this.activity;
        AdClosedCallback callback = this.callback;
        Application application = activity.getApplication();
        ChartCallback chartInfos = application instanceof ChartCallback ? (ChartCallback) application : null;
        // Sound is restored before the close is reported, so code run by onClosed sees an unmuted
        // video.
        it.setMute(false);
        // A null callback is allowed; the ad then closes without notifying anyone.
        if (callback != null) {
            ((PromotionFunctionManager.FullScreenAds.ShowTask.CloseCallback) callback).onClosed();
        }
    }
}
