package ads;

/**
 * Holds one loaded ad shown in a slot; releasing it destroys the ad.
 */
public interface AdSlotHolder {
    Object getAd();

    void release();

    /**
     * The ad object itself serves as its id; clear and destroy both just release.
     */
    default Object getAdId() {
        return getAd();
    }

    default void clear() {
        release();
    }

    default void destroy() {
        release();
    }
}
