/*
 * Supplies one HourlyPage per entry in items, inflated from the activity and bound by position.
 * setNewData replaces the whole list and redraws every page. getHourlyItem is the bounds-checked
 * way to read an entry from outside.
 */
package weatherlib.app.shared.ui.screens.hourly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import java.util.ArrayList;

import weather.radar.live.R;

/**
 * The pages of HourlyWeatherActivity's pager, one per hour.
 */
public final class HourlyPagerAdapter extends RecyclerView.Adapter<HourlyPage> {
    public final Activity activity;
    public final ArrayList<HourlyWeatherEntity> items = new ArrayList<>();

    public HourlyPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public HourlyWeatherEntity getHourlyItem(int position) {
        // Out-of-range positions such as -1 or items.size() return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setNewData(ArrayList<HourlyWeatherEntity> list) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach it.
        items.clear();
        items.addAll(list);
        // The whole data set is reported as changed, so every visible page is rebound.
        notifyDataSetChanged();
    }

    /**
     * The caller then shows the page at selection.
     */
    public void setNewDataWithSelection(ArrayList<HourlyWeatherEntity> list, int selection) {
        setNewData(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HourlyPage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourlyPage(LayoutInflater.from(activity).inflate(R.layout.item_hourly_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyPage holder, int position) {
        holder.bind(items.get(position));
    }
}
