package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): where a native ad's media
 * would play; the stand-in plays none.
 */
public class MediaView extends FrameLayout {
    private boolean autoPlay;
    private boolean mute;

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoPLay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
