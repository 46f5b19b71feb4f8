/*
 * Holds its own copy of the daily entities, replaced wholesale by setNewData, and fills one Holder
 * per row from item_daily_list. Each bind reads the row's DailyWeather, finds its city to choose a
 * time zone and formats the weekday and date in that zone. A tap passes the row's current
 * position, its entity and whether it is the first row to the subclass's onItemClick.
 */
package weatherlib.app.base.ui.common.adapter.daily;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CityRepository;
import app.data.WeatherData;
import app.model.DailyWeather;
import app.pro.UnitFormatter;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import settings.DeviceUtils;
import weather.radar.live.R;

/**
 * The daily list rows: weekday and date, day and night icons with rain chance, the range and the
 * day's description, in the city's time zone. A tap calls onItemClick.
 */
public abstract class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.Holder> {
    public final Activity activity;
    /**
     * Owned by the adapter; the caller's list is copied, so later changes to it show only after
     * the next setNewData.
     */
    public final ArrayList<DailyWeatherEntity> items = new ArrayList<>();

    public DailyWeatherAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract void onItemClick(int position, DailyWeatherEntity entity, boolean firstPosition);

    public void setNewData(ArrayList<DailyWeatherEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_daily_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        DailyWeather daily = items.get(position).daily;
        // Looked up on every bind; an unknown city falls back to the device's default zone.
        WeatherData data = CityRepository.findCityById(daily.cityId);
        TimeZone timeZone = data == null ? TimeZone.getDefault() : data.getCity().timeZone;
        // EEE gives the short weekday name in the device language, e.g. Mon; the date pattern
        // comes from settings.
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getShortDatePattern(), Locale.getDefault());
        // Both formats use the city's zone, so a time of 23:00 UTC shows as the next day for a
        // city at UTC+2.
        weekFormat.setTimeZone(timeZone);
        dateFormat.setTimeZone(timeZone);
        holder.weekText.setText(weekFormat.format(new Date(daily.time)));
        holder.dateText.setText(dateFormat.format(new Date(daily.time)));
        holder.dayIcon.setImageResource(daily.dayIconRes);
        holder.nightIcon.setImageResource(daily.nightIconRes);
        // Rounded to whole percents, e.g. 64.5 gives "65%".
        holder.dayPrecipText.setText(Math.round(daily.dayPrecipitation) + "%");
        holder.nightPrecipText.setText(Math.round(daily.nightPrecipitation) + "%");
        // The minimum goes first and the maximum second, formatted by UnitFormatter.
        holder.rangeText.setText(UnitFormatter.formatTemperatureRange(daily.minTemperature, daily.maxTemperature, false));
        holder.descriptionText.setText(daily.dayDescription);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because rows can move after binding.
                // NO_POSITION means the row is gone or not yet laid out, and then no callback
                // runs.
                int index = holder.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    // index == 0 tells the subclass that the tapped row is the first in the list.
                    onItemClick(index, items.get(index), index == 0);
                }
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView weekText;
        public final TextView dateText;
        public final ImageView dayIcon;
        public final ImageView nightIcon;
        public final TextView dayPrecipText;
        public final TextView nightPrecipText;
        public final TextView rangeText;
        public final TextView descriptionText;

        public Holder(View itemView) {
            super(itemView);
            // Each id must exist in item_daily_list; otherwise binding fails on a null view.
            weekText = itemView.findViewById(R.id.item_daily_list_tv_week);
            dateText = itemView.findViewById(R.id.item_daily_list_tv_date);
            dayIcon = itemView.findViewById(R.id.item_daily_list_iv_day);
            nightIcon = itemView.findViewById(R.id.item_daily_list_iv_night);
            dayPrecipText = itemView.findViewById(R.id.item_daily_list_tv_day_precip);
            nightPrecipText = itemView.findViewById(R.id.item_daily_list_tv_night_precip);
            rangeText = itemView.findViewById(R.id.item_daily_list_tv_range);
            descriptionText = itemView.findViewById(R.id.item_daily_list_tv_desc);
        }
    }
}
