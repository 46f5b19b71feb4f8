package weatherapp.ui.common.list.lifeindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import weather.radar.live.R;

/**
 * One cell of the life index grid; anchor is the view the detail panel grows from.
 */
public final class LifeIndexItem extends RecyclerView.ViewHolder {
    public final View anchor;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView categoryText;

    public LifeIndexItem(View itemView) {
        super(itemView);
        // The whole cell is the anchor, so the detail panel grows from the cell's position.
        anchor = itemView;
        iconView = itemView.findViewById(R.id.item_life_index_iv_icon);
        nameText = itemView.findViewById(R.id.item_life_index_tv_name);
        categoryText = itemView.findViewById(R.id.item_life_index_tv_category);
    }
}
