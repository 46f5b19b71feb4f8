package adunit;

import android.app.Activity;

import app.callback.AdClosedCallback;

/**
 * A full-screen ad unit that can be shown once loaded.
 */
public interface ShowableAd extends AdUnit {
    boolean isLoaded();

    /**
     * Meant for a unit whose isLoaded is true; the callback hears of the close.
     */
    boolean show(Activity activity, AdClosedCallback callback);
}
