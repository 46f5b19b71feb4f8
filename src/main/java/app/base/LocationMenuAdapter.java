/*
 * Lists a located city's optional names as text rows in LocationMenuDialog. Each row stores its
 * name in the holder tag, and the dialog's click listener reads it back when the row is tapped.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.Layouts;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

public final class LocationMenuAdapter extends SimpleDataAdapter {
    public final LocationMenuDialog owner;

    public LocationMenuAdapter(LocationMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataViewHolder holder = (DataViewHolder) viewHolder;
        String city = (String) (getItem(position));
        // The tag is the value the dialog's click listener passes to onCitySelected.
        holder.tag = city;
        FontScaleTextView textView = (FontScaleTextView) holder.itemView;
        textView.setText(city);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the dialog's inflater and share its one click listener. The item layout's root
        // must be a FontScaleTextView, because onBindViewHolder casts it.
        View view = owner.inflater.inflate(Layouts._base_dialog_location_menu_item, parent, false);

        DataViewHolder holder = new DataViewHolder(view);
        holder.setItemClickListener(owner.clickListener);

        return holder;
    }
}
