package items;

/**
 * Stand-in for the maker's promotion SDK: the common type of the items a node holds.
 */
public interface IconCodes {
    boolean isLoading();
}
