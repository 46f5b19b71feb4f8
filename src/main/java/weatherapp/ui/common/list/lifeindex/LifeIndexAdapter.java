/*
 * Sets itself on the given RecyclerView as a three-column grid, copies the city's life index list
 * into its own items and subscribes to the city's updates. Whenever an update carries the life
 * index flag, it copies the list again. If the data is missing at construction, it asks the city
 * for it, and the answer arrives through that same listener.
 */
package weatherapp.ui.common.list.lifeindex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LifeIndex;

import ixsanix.app.weather.base.entities.LifeIndexEntity;

import weathercore.data.CityWeatherRepository;

import java.util.ArrayList;

import weather.radar.live.R;

/**
 * The life index grid of one city, set on the given RecyclerView. It loads the city's life index
 * when missing and shows it again on each update; a tap calls onItemSelected.
 */
public abstract class LifeIndexAdapter extends RecyclerView.Adapter<LifeIndexItem> {
    public final Activity activity;
    public final CityWeatherRepository city;
    public final View root;
    public final ArrayList<LifeIndexEntity> items = new ArrayList<>();
    public final CityWeatherRepository.WeatherUpdateListener listener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int code) {
            // 0x10 is the life index flag; toScreenFlags passes that bit through unchanged, so it
            // means the same in both numberings.
            if ((code & 0x10) != 0) {
                reload();
            }
        }

        @Override
        public void onStatusChanged(int code) {
        }
    };

    public LifeIndexAdapter(Activity activity, CityWeatherRepository city, View root) {
        this.activity = activity;
        this.city = city;
        this.root = root;
        // root must be a RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) root;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(this);
        // Registered before the request below, so an update that arrives quickly still triggers
        // reload.
        city.registerListener(listener);
        reload();
        if (city.data.getMissingFlags(0x10) != 0) {
            city.data.requestUpdate(new int[0], 0x10);
        }
    }

    public abstract void onItemSelected(LifeIndexEntity entity, LifeIndexItem item);

    public void reload() {
        items.clear();
        // Copies under the list's own lock, so code holding that lock can't change the list
        // mid-copy.
        synchronized (city.data.lifeIndexes) {
            for (LifeIndex index : city.data.lifeIndexes) {
                items.add(new LifeIndexEntity(index));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 1 shows the grid, 0 hides it.
     */
    public void setFraction(float fraction) {
        root.setAlpha(fraction);
        // Only exactly 0 hides the grid; any other value, e.g. 0.3, keeps it visible at that
        // alpha.
        root.setVisibility(fraction == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public LifeIndexItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LifeIndexItem(LayoutInflater.from(activity).inflate(R.layout.item_life_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LifeIndexItem holder, int position) {
        LifeIndexEntity entity = items.get(position);
        holder.iconView.setImageResource(entity.getIconRes());
        holder.nameText.setText(entity.getName());
        holder.categoryText.setText(entity.getCategory());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    // The holder is passed along so the caller can use its anchor as the origin of
                    // a detail panel.
                    onItemSelected(items.get(index), holder);
                }
            }
        });
    }
}
