/*
 * Gives RecyclerView adapters a backing item list and two ways to replace it. setItems redraws
 * everything. updateItems computes a DiffUtil diff between the old and new lists and dispatches
 * only the changes. Item identity and item contents are both judged with equals, so an item that
 * still equals its old copy is not rebound.
 */
package ui.list;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

public abstract class DataAdapter<DATA, VH extends DataViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<DATA> items = new ArrayList<>();

    public final DATA getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(ArrayList<? extends DATA> newItems) {
        final ArrayList<DATA> items = this.items;
        items.clear();
        // Null or empty input just clears the list. The items are copied into this adapter's own
        // list, so later changes to the caller's list go unseen.
        if (newItems != null && !newItems.isEmpty()) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void updateItems(ArrayList<? extends DATA> newItems, boolean useAnimation) {
        // The old size is read before clearing so that the removal notice covers every previous
        // row, e.g. 5 rows gives notifyItemRangeRemoved(0, 5).
        if (newItems == null || newItems.isEmpty()) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
        } else {
            // The diff must be computed before the list is cleared, because DiffCallback reads the
            // live items list as its old list. useAnimation is passed as DiffUtil's detectMoves
            // flag.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(items, newItems), useAnimation);
            items.clear();
            items.addAll(newItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class DiffCallback extends DiffUtil.Callback {

        public final ArrayList<? extends DATA> oldList;
        public final ArrayList<? extends DATA> newList;

        public DiffCallback(ArrayList<? extends DATA> oldList, ArrayList<? extends DATA> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }
    }

}
