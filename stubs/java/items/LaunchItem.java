package items;

/**
 * Stand-in for the maker's promotion SDK: the launch-ad item of a node. It never loads a
 * creative.
 */
public class LaunchItem implements IconCodes {
    public boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }
}
