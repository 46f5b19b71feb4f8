/*
 * Caches a row's child views by id and lets one listener receive clicks on the row. The
 * constructor looks up the given ids up front, and findView fills the cache on demand.
 */
package ui.list;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused")
public class DataViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views;

    public DataViewHolder(View itemView, int... ids) {
        super(itemView);
        views = new SparseArray<>();
        for (int id : ids) findView(id);
    }

    /**
     * Returns the cached view, or looks the id up once. An id that is not found returns null and
     * is not cached, so it is searched again next time. The cast is unchecked, so the wrong type
     * fails with a ClassCastException in the caller.
     */
    public final <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view != null) return (T) view;
        view = itemView.findViewById(viewId);
        if (view != null) views.put(viewId, view);
        return (T) view;
    }

    ///////////////////////////////////////////////////////////////////////////
    // advance 针对数据列表的 ViewHolder 增加一个点击 item 的事件
    ///////////////////////////////////////////////////////////////////////////

    public Object tag;
    public Object payload;

    public interface OnItemClickListener {
        void onItemClick(DataViewHolder viewHolder);
    }

    public OnItemClickListener itemClickListener;

    public final View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored while getAdapterPosition is negative, which means the holder has
            // no current adapter position.
            if (itemClickListener != null && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(DataViewHolder.this);
            }
        }
    };

    /**
     * Passing null also removes the click handler from itemView.
     */
    public final void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (listener == null) itemView.setOnClickListener(null);
        else itemView.setOnClickListener(viewClickListener);
    }
}
