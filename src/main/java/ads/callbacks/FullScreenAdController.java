package ads.callbacks;

import com.appnext.ads.fullscreen.FullScreenVideo;

/**
 * The full-screen video that the load, open and close listeners report to: whether a load is
 * under way and the video loaded last.
 */
public class FullScreenAdController {
    public boolean loading = false;
    /**
     * Null until a video is first assigned.
     */
    public FullScreenVideo fullScreenVideo;
}
