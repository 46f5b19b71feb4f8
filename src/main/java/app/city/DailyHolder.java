/*
 * Shows one source's daily forecast as a horizontal list. The constructor sets up the RecyclerView
 * with a horizontal LinearLayoutManager and itemAdapter. Every item view the adapter creates gets
 * highCurveView and lowCurveView as the helpers of its two curve views, so all columns share two
 * curve objects, and onBindViewHolder tells each curve view its position. DayCurve reads a day's
 * maximum or minimum temperature as its value, and its setData passes the given max and min to
 * setRange.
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

import app.model.DailyWeather;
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
 * The daily panel of one source in the preview: a row of days (weekday, date, icon, high and low
 * curves on one scale, range). The loading view shows until the panel has data.
 */
public final class DailyHolder {
    public final Activity activity;
    public final View loadingView;
    public final View contentView;
    /**
     * Both formats read the default locale once, when the holder is built. dayFormat gives the
     * abbreviated weekday name, and dateFormat gives month and day as two digits each, separated
     * by a slash.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    public final DayCurve highCurveView = new DayCurve(true);
    public final DayCurve lowCurveView = new DayCurve(false);
    public final ItemAdapter itemAdapter = new ItemAdapter();

    public DailyHolder(Activity activity, RecyclerView recyclerView, ContentLoadingProgressBar progressBar, View area) {
        this.activity = activity;
        this.loadingView = progressBar;
        this.contentView = recyclerView;
        // The list scrolls sideways with one column per day, in the adapter's order; the layout is
        // not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(itemAdapter);
    }

    public static final class DayCurve extends PathCurveBase<DailyWeather> {
        public final boolean high;

        public DayCurve(boolean high) {
            this.high = high;
        }

        @Override
        public double getValue(DailyWeather data) {
            // high selects the series for the same day: true reads maxTemperature, false reads
            // minTemperature.
            return high ? data.maxTemperature : data.minTemperature;
        }

        public void setData(ArrayList<DailyWeather> list, double max, double min) {
            // The bounds come from the caller rather than from the list, which lets the high and
            // low curves be given identical bounds.
            setRange(list, max, min);
        }
    }

    public final class ItemAdapter extends DataAdapter<DailyWeather, DataViewHolder> {
        @NonNull
        @Override
        public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflation uses the activity's inflater and does not attach to parent, so
            // RecyclerView adds the item itself.
            DataViewHolder holder = new DataViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_preview_daily_item, parent, false));
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView_max)).setCurveHelper(highCurveView);
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView_min)).setCurveHelper(lowCurveView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
            // Every text is set again on each bind, so a recycled view shows only the new item's
            // day. The range is formatted with the minimum first and the maximum second.
            DailyWeather item = getItem(position);
            ((FontScaleTextView) holder.findView(R.id.fg_preview_item_tv_week)).setText(dayFormat.format(item.time));
            ((FontScaleTextView) holder.findView(R.id.fg_preview_item_tv_date)).setText(dateFormat.format(item.time));
            ((CachedImageView) holder.findView(R.id.fg_preview_item_iv_icon)).setImageResource(item.dayIconRes);
            ((FontScaleTextView) holder.findView(R.id.fg_preview_item_tv_value)).setText(
                    UnitFormatter.formatTemperatureRange(item.minTemperature, item.maxTemperature, false));
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView_max)).setPosition(position);
            ((CurveItemView) holder.findView(R.id.fg_preview_item_CurveItemView_min)).setPosition(position);
        }
    }
}
