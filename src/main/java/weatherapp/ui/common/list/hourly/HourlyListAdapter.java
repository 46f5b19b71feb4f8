/*
 * Holds its own copy of the hourly entities, replaced wholesale by setNewData, and fills one
 * Holder per row from item_hourly_list. Each bind looks up the row's city to choose a time zone
 * and formats the time with patterns from settings. A tap is handed to the subclass through
 * onItemClick with the row's current position.
 */
package weatherapp.ui.common.list.hourly;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import accu.mapper.WeatherIconMapper;
import app.data.CityRepository;
import app.data.WeatherData;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherlib.app.base.data.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import weather.radar.live.R;

/**
 * The hourly list rows: date and time, icon, description, temperature and rain chance, in the
 * city's time zone. A tap calls onItemClick.
 */
public abstract class HourlyListAdapter extends RecyclerView.Adapter<HourlyListAdapter.Holder> {
    public final Activity activity;
    /**
     * Owned by the adapter; setNewData copies into it, so changes to the caller's list show only
     * after the next setNewData.
     */
    public final ArrayList<HourlyWeatherEntity> items = new ArrayList<>();

    public HourlyListAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract void onItemClick(int position, HourlyWeatherEntity entity);

    public void setNewData(ArrayList<HourlyWeatherEntity> list) {
        items.clear();
        items.addAll(list);
        // Redraws every row, since no finer change is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_hourly_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final HourlyWeatherEntity entity = items.get(position);
        // Looked up on every bind; when the city is not found, the device's default zone is used,
        // so the times show in device time.
        WeatherData data = CityRepository.findCityById(entity.hourly.cityId);
        TimeZone timeZone = data == null ? TimeZone.getDefault() : data.getCity().timeZone;
        Date date = new Date(entity.getTimeMillis());
        // New formats are built on each bind and take the city's zone and the current date and
        // hour patterns from settings.
        holder.dateText.setText(DailyWeatherUtils.getDateFormat(timeZone).format(date));
        holder.timeText.setText(DailyWeatherUtils.getTimeFormat(timeZone).format(date));
        holder.iconView.setImageResource(WeatherIconMapper.getIconResource(entity.getWeatherCode()));
        holder.descriptionText.setText(entity.getDescription());
        holder.temperatureText.setText(TemperatureUtils.formatTemperature(entity, false));
        // Rounded to a whole percent, e.g. 37.6 becomes "38%"; %% prints the sign.
        holder.precipitationText.setText(String.format(Locale.getDefault(), "%d%%",
                Math.round(entity.getPrecipitationProbability())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, because rows can move
                // after binding. NO_POSITION means the row was removed or its position is not yet
                // known, and then no callback runs.
                int index = holder.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    onItemClick(index, items.get(index));
                }
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView timeText;
        public final ImageView iconView;
        public final TextView descriptionText;
        public final TextView temperatureText;
        public final TextView precipitationText;

        public Holder(View itemView) {
            super(itemView);
            // Each id must exist in item_hourly_list; otherwise the field is null and binding
            // fails.
            dateText = itemView.findViewById(R.id.item_hourly_list_tv_date);
            timeText = itemView.findViewById(R.id.item_hourly_list_tv_time);
            iconView = itemView.findViewById(R.id.item_hourly_list_iv_icon);
            descriptionText = itemView.findViewById(R.id.item_hourly_list_tv_desc);
            temperatureText = itemView.findViewById(R.id.item_hourly_list_tv_temp);
            precipitationText = itemView.findViewById(R.id.item_hourly_list_tv_precip);
        }
    }
}
