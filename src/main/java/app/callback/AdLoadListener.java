package app.callback;

/**
 * Result of one ad load: the loaded ad, or an error message.
 */
public interface AdLoadListener<T> {
    void onAdReady(T result);

    /**
     * onError and onResult default to doing nothing, so only onAdReady must be implemented.
     */
    default void onError(String error) {}

    default void onResult(Object state) {}
}
