/*
 * Fixes the holder type to DataViewHolder and leaves only the item type open.
 */
package ui.list;

public abstract class SimpleDataAdapter<DATA> extends DataAdapter<DATA, DataViewHolder> {
}
