package callbacks;

/**
 * Told that the consent flow has ended, with or without a form shown.
 */
public interface ConsentCallback {
    /**
     * No result is passed, so callers cannot tell from this whether consent was given.
     */
    void onComplete();
}
