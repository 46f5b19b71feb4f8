/*
 * Lists city search results in a RecyclerView, taking row views from a ViewPool built for
 * fragment_city_search_item. Each holder gets the one shared click listener, and binding stores
 * the row's CityData in the holder's tag. A tap hands that city to CitySearchActivity.refreshCity.
 */
package cities.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CityData;
import app.pro.ViewInflater;
import app.pro.ViewPool;

import fenvaro.app.weather.weather_14.fragment.city_management.CitySearchActivity;

import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

import weather.radar.live.R;

public final class CitySearchAdapter extends SimpleDataAdapter {
    public final CitySearchActivity activity;
    public final ViewPool itemBuilder;

    public CitySearchAdapter(CitySearchActivity activity, RecyclerView rv) {
        this.activity = activity;
        itemBuilder = new ViewPool(R.layout.fragment_city_search_item, rv, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = itemBuilder.get();
        DataViewHolder holder = new DataViewHolder(itemView, R.id.ac_search_item_tv_name, R.id.ac_search_item_tv_sub);
        holder.setItemClickListener(itemClickListener);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataViewHolder udvh = (DataViewHolder) holder;
        CityData data = (CityData) getItem(position);
        // The tag is how the click listener finds the city. The subtitle joins the admin and
        // country names with a bare comma, e.g. Bavaria,Germany.
        udvh.tag = data;
        ((AppCompatTextView) udvh.findView(R.id.ac_search_item_tv_name)).setText(data.cityName);
        ((AppCompatTextView) udvh.findView(R.id.ac_search_item_tv_sub)).setText(data.adminName + "," + data.countryName);
    }

    /**
     * One instance serves every holder and is attached in onCreateViewHolder.
     */
    public final DataViewHolder.OnItemClickListener itemClickListener = new DataViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(DataViewHolder holder) {
            if (ViewInflater.isRapidCall()) return;

            // A tap on a holder whose tag is not a CityData, such as an unbound one, does nothing.
            if (holder.tag instanceof CityData) {
                CityData data = (CityData) holder.tag;
                // 选择城市
                holder.getAbsoluteAdapterPosition();
                activity.refreshCity(data);
            }
        }
    };


}
