package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): where a native ad's media
 * would play; the stand-in plays none, so its play and sound settings change nothing.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setAutoPLay(boolean autoPlay) {
    }

    public void setMute(boolean mute) {
    }
}
