/*
 * RecyclerView view holder that caches child view lookups by id and forwards item clicks to an
 * optional listener, with free tag and data slots for adapters to use.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A position below zero means the holder is not bound to an adapter position, so such
            // clicks are dropped.
            if (itemClickListener != null && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(ItemViewHolder.this);
            }
        }
    };
    public Object tag;
    public Object data;
    public OnItemClickListener itemClickListener;

    public ItemViewHolder(@NonNull View itemView, @IdRes int... ids) {
        super(itemView);
        for (int id : ids) {
            getView(id);
        }
    }

    public final <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        // Only found views are cached; an id with no matching view returns null and is searched
        // again on every call.
        if (view != null) return (T) view;

        view = itemView.findViewById(id);
        if (view != null) {
            views.put(id, view);
        }
        return (T) view;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (listener == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder);
    }
}
