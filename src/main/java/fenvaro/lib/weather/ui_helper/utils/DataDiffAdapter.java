/*
 * Base RecyclerView adapter that keeps its rows in the public items list. When given a new list,
 * it computes a DiffUtil difference so that RecyclerView receives exact insert, remove and change
 * notifications rather than a full refresh. Subclasses can override the two comparison hooks,
 * which by default both use Objects.equals.
 */
package fenvaro.lib.weather.ui_helper.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

public abstract class DataDiffAdapter<DATA, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<DATA> items = new ArrayList<>();

    public final void setItems(ArrayList<? extends DATA> newItems, boolean isEditMode) {
        // A null or empty list clears everything with one range notification; for example 5 old
        // rows give notifyItemRangeRemoved(0, 5).
        if (newItems == null || newItems.isEmpty()) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
        } else {
            ArrayList<DATA> oldItems = items;
            // The diff is computed before items is cleared, while oldItems still holds the old
            // contents; detectMoves is false, so a moved row is reported as a remove plus an
            // insert.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems),false);
            items.clear();
            items.addAll(newItems);
            // Dispatch must come after items holds the new contents, because the notifications
            // make the view read rows back from items.
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class DiffCallback extends DiffUtil.Callback {

        public final ArrayList<? extends DATA> newItems;
        public final ArrayList<? extends DATA> oldItems;

        @Override
        public final int getOldListSize() {
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return newItems == null ? 0 : newItems.size();
        }

        public DiffCallback(ArrayList<? extends DATA> oldItems, ArrayList<? extends DATA> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return DataDiffAdapter.this.areItemsTheSame(oldItems, newItems, oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return DataDiffAdapter.this.areContentsTheSame(oldItems, newItems, oldItemPosition, newItemPosition);
        }
    }

    @SuppressWarnings("unchecked")
    protected boolean areItemsTheSame(ArrayList<? extends DATA> olds, ArrayList<? extends DATA> news,
                                      int oldPosition, int newPosition) {
        // By default identity and content share one equals test, so an item whose fields changed
        // counts as a different item and is removed and inserted rather than updated in place.
        return Objects.equals(olds.get(oldPosition), (DATA) news.get(newPosition));
    }

    @SuppressWarnings("unchecked")
    protected boolean areContentsTheSame(ArrayList<? extends DATA> olds, ArrayList<? extends DATA> news,
                                         int oldPosition, int newPosition) {
        return Objects.equals(olds.get(oldPosition), (DATA) news.get(newPosition));
    }
}
