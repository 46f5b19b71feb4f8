package consent;

/**
 * An Application that decides whether the ads consent flow runs at all.
 */
public interface ConsentApplication {
    boolean isConsentEnabled();
}
