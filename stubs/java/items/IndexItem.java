package items;

/**
 * Stand-in for the maker's promotion SDK: the splash-ad item of a node. It never loads a
 * creative.
 */
public class IndexItem implements IconCodes {
    public boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }
}
