/*
 * Shows one source's hourly forecast as a horizontal list of columns. The constructor installs a
 * horizontal layout manager and itemAdapter. Each created item view gets the single shared
 * TemperatureCurve as its curve helper, and each bind gives the curve view its position and fills
 * in the time, icon and temperature text. TemperatureCurve reads the hourly temperature, and its
 * setData hands the list to the base class's two-argument setData with true.
 */
package app.city;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import chart.PathCurveBase;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import ui.list.DataAdapter;
import ui.list.DataViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import weather.radar.live.R;

/**
 * The hourly panel of one source in the preview: a row of hours (time, icon, temperature curve
 * and value). The loading view shows until the panel has data.
 */
public final class ThemeHolder {
    public final Activity activity;
    public final View loadingView;
    public final View contentView;
    /**
     * Reads the default locale once. HH gives a 24-hour clock, so a quarter past three in the
     * afternoon shows as 15:15.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public final TemperatureCurve curveView = new TemperatureCurve();
    public final ItemAdapter itemAdapter = new ItemAdapter();

    public ThemeHolder(Activity activity, RecyclerView recyclerView, ContentLoadingProgressBar progressBar, View area) {
        this.activity = activity;
        this.loadingView = progressBar;
        this.contentView = recyclerView;
        // Items run left to right in list order; the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(itemAdapter);
    }

    public static final class TemperatureCurve extends PathCurveBase<HourlyForecast> {
        @Override
        public double getValue(HourlyForecast data) {
            return data.temperature;
        }

        public void setData(ArrayList<HourlyForecast> list) {
            setData(list, true);
        }
    }

    public final class ItemAdapter extends DataAdapter<HourlyForecast, DataViewHolder> {
        /**
         * Only the list is passed on, to the adapter's own setItems.
         */
        public void setItems(ArrayList<HourlyForecast> list, boolean changed) {
            setItems(list);
        }

        @NonNull
        @Override
        public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every column gets the same curveView instance, so all columns read from one curve
            // object.
            DataViewHolder holder = new DataViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_preview_hourly_item, parent, false));
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView)).setCurveHelper(curveView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
            // Every field is set on each bind, so a recycled view keeps nothing from the previous
            // item.
            HourlyForecast item = getItem(position);
            ((FontScaleTextView) holder.findView(R.id.fg_preview_item_tv_time)).setText(timeFormat.format(item.time));
            ((CachedImageView) holder.findView(R.id.fg_preview_item_iv_icon)).setImageResource(item.iconRes);
            ((FontScaleTextView) holder.findView(R.id.fg_preview_item_tv_value)).setText(UnitFormatter.formatTemperature(item.temperature, false));
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView)).setPosition(position);
        }
    }
}
