package adstate;

/**
 * The load result handed to ad listeners: that an ad is loaded.
 */
public final class AdState {
    /**
     * The only instance, since the private constructor allows no other.
     */
    public static final AdState INSTANCE = new AdState();

    private AdState() {
    }
}
