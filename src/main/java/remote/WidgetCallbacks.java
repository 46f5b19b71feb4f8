package remote;

public final class WidgetCallbacks {
    /**
     * Gives the id that follows an item id, for cycling the widget's city; -1 when there is none.
     */
    public interface ItemCycler {
        /**
         * currentId itself would keep the widget on the same city.
         */
        int nextItemId(int currentId);
    }
}
