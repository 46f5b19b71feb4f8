package ta;

/**
 * A promoted app offered on exit instead of the rating.
 */
public final class RateItem {
    /**
     * Only the package name is kept.
     */
    public final String packageName;

    public RateItem(String packageName) {
        this.packageName = packageName;
    }
}
