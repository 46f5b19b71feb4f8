/*
 * Shows a list of weather details, each row having an icon, a label and a value split into number
 * and unit. Rows come from a ViewPool, and each detail's valueType doubles as its view type. Icon
 * and label are written on a holder's first bind only, while the value is written on every bind.
 */
package app.hourly;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewFinder;
import app.pro.UnitFormatter;
import app.pro.ViewPool;
import app.model.HourlyForecast;
import app.model.WeatherDetail;
import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

import weather.radar.live.R;

public final class HourlyDetailAdapter extends SimpleDataAdapter {

    public final ViewPool itemViewFactory;

    public HourlyForecast lastItem;

    public HourlyDetailAdapter(ViewPool itemViewFactory) {
        super();
        this.itemViewFactory = itemViewFactory;
    }

    @Override
    public final int getItemViewType(int index) {
        // The view type is the item's valueType, and RecyclerView only reuses a holder for items
        // of the same view type, so the once-only icon and label below assume that items sharing a
        // valueType share them too.
        return ((WeatherDetail) getItem(index)).valueType;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here; every holder wraps whatever view the pool hands out.
        return new DataViewHolder(itemViewFactory.get());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataViewHolder h = (DataViewHolder) holder;
        WeatherDetail item = (WeatherDetail) getItem(position);
        // Icon and label are set only once per holder.
        if (h.tag == null) {
            ((AppCompatImageView) h.findView(R.id.fg_hourly_page_item_iv_icon)).setImageResource(item.iconRes);
            ((AppCompatTextView) h.findView(R.id.fg_hourly_page_item_tv_key)).setText(item.titleRes);

            // The holder stores itself as its tag purely as a marker that the one-time setup has
            // run.
            h.tag = h;
        }
        TextView value = (AppCompatTextView) h.findView(R.id.fg_hourly_page_item_tv_value);
        TextView unit = (AppCompatTextView) h.findView(R.id.fg_hourly_page_item_tv_value_unit);

        // The formatted value is split in two, with index 0 going to the number view and index 1
        // to the unit view.
        String[] txt = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(item));
        value.setText(txt[0]);
        unit.setText(txt[1]);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        DataViewHolder h = (DataViewHolder) holder;
    }
}
