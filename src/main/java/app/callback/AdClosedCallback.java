package app.callback;

/**
 * Told when a full-screen ad is shown and when it is closed.
 */
public interface AdClosedCallback {
    void onAdClosed();

    /**
     * Neither method has a default, so implementers handle both the shown and the closed event.
     */
    void onAdShown();
}
