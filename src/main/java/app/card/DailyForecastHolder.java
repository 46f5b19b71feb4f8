/*
 * Renders the daily forecast card as a horizontal list of fixed-size columns. Each column shows
 * the date, weekday, day and night icons, temperatures, precipitation and a slice of two
 * temperature curves. The constructor sizes the columns from the screen width and measures one
 * pooled item view to fix the list height. Both bind and setLayoutMode lead to refreshList, which
 * picks the day list and skips work when the first and last day are unchanged; otherwise it feeds
 * the adapter and both curve helpers. Every column view shares the two helpers, so each column
 * draws its own point from one common series and range.
 */
package app.card;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import weather.radar.live.R;

import app.binding.HolderListBinding;
import app.data.WeatherData;
import settings.DeviceUtils;
import app.hourly.DailyForecastFragment;
import app.loading.BaseLoadingFragment;
import app.model.DailyWeather;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import chart.PathCurveBase;
import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

public class DailyForecastHolder extends WeatherCardViewHolder {

    public final HolderListBinding binding;
    public final MaxTempCurveHelper maxCurveHelper = new MaxTempCurveHelper();
    public final MinTempCurveHelper minCurveHelper = new MinTempCurveHelper();
    /**
     * Dates use Locale.US with the device date pattern, which is re-applied on each rebuild.
     * Weekday names use the current locale, where "EE" gives the short form.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getDatePattern(), Locale.US);
    public final SimpleDateFormat weekFormat = new SimpleDateFormat("EE", UnitFormatter.getCurrentLocale());
    public final int itemWidth;
    public final int itemHeight;
    public final ViewPool itemHolderFactory;
    public final float curveStroke;
    public final float pointRadius;
    public final int maxColor;
    public final int minColor;
    /**
     * These hold the first and last day seen by the last rebuild; refreshList compares against
     * them to skip redundant updates.
     */
    public DailyWeather prevFirstDay;
    public DailyWeather prevLastDay;
    public WeatherData weather;

    public DailyForecastHolder(HolderListBinding binding, MainActivity activity, WeatherPagerFragment fragment) {
        super(binding, activity, fragment);
        this.binding = binding;
        binding.titleView.setText(R.string.w_Daily_DailyForecast);

        DisplayMetrics metrics = activity.getDisplayMetrics();
        // Usable width is the screen width less 16dp on each side.
        float totalWidth = activity.getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f * 2f, activity.getDisplayMetrics());

        curveStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, metrics);
        pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, metrics);
        maxColor = activity.getResources().getColor(R.color.shape_color_light_yellow);
        minColor = activity.getResources().getColor(R.color.shape_color_light_blue);

        // Example: a 1080px screen at density 2 gives totalWidth 1016 and minWidth 140. Starting
        // from 6, 1016/7 ≈ 145 > 140, so the count grows to 7; then 1016/8 = 127 stops it, giving
        // itemWidth 145. At density 3 the same screen keeps 6 columns of 164px.
        int columnCount = metrics.widthPixels > 1000 ? 6:5;
        float minWidth =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, metrics);
        // 在每列宽度仍大于 70dp 的前提下增加列数
        while (totalWidth/(columnCount+1) > minWidth)
            columnCount++;



        itemWidth = (int) (totalWidth/columnCount);

        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setItemAnimator(null);

        // Item views come from this pool, which is created for the recycler with the column count.
        // dailyAdapter is already non-null here because field initializers run before the
        // constructor body.
        itemHolderFactory = new ViewPool(R.layout.fragment_weather_holder_daily_item, this.binding.recyclerView, columnCount);
        this.binding.recyclerView.setAdapter(dailyAdapter);

        // One pooled view is measured at the exact column width with unbounded height. That height
        // is then fixed for every item and for the list itself, which setHasFixedSize relies on.
        View tmpView = itemHolderFactory.get();
        tmpView.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        itemHeight = tmpView.getMeasuredHeight();
        this.binding.recyclerView.getLayoutParams().height = itemHeight;

        this.binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ViewInflater.isRapidCall())
                    return;

                BaseLoadingFragment<MainActivity> fragment = new DailyForecastFragment();
                Bundle arguments = new Bundle();
                // Reads the city from the last bound weather and hands it to the fragment under
                // the "cityId" key.
                arguments.putInt("cityId", weather.cityData.cityId);
                fragment.init(DailyForecastHolder.this.activity, arguments);
                DailyForecastHolder.this.activity.showFragment(fragment);

            }
        });
    }

    /**
     * True only while bind runs and consumeChange() has returned true; it makes refreshList
     * rebuild even when the first and last day are unchanged.
     */
    public boolean forceRefresh = false;
    @Override
    public void bind(WeatherData weather) {
        forceRefresh = consumeChange();

        this.weather = weather;
        refreshList();

        forceRefresh = false;
    }

    @Override
    public void setSelectedState(boolean isSelected) { }

    @Override
    public int getItemKind() {
        // Kind 8 is the same value as the bit that setLayoutMode tests.
        return 8;
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        // Only a mode with bit 8 set re-runs refreshList. That call still applies the
        // first/last-day check, since forceRefresh is false outside bind.
        if((layoutMode & 8) != 0) {
            refreshList();
        }
    }

    public void refreshList() {
        // When the query holds no daily list, this falls back to asking takeRecent for 16 recent
        // forecasts from the owner. Either source may still be empty.
        ArrayList<DailyWeather> list = weather.cityQuery.getDailyList();
        if (list.isEmpty()) {
            list = WeatherData.WeatherQuery.takeRecent(weather.cityQuery.owner.getDailyForecasts(), 16);
        }

        DailyWeather newPrevFirstDay = list.isEmpty() ? null : list.get(0);
        DailyWeather newPrevLastDay = list.isEmpty() ? null : list.get(list.size()-1);

        // Objects.equals handles the null days of an empty list. A change to middle days alone,
        // with the same first and last day, does not rebuild unless forced.
        if(!Objects.equals(newPrevFirstDay, prevFirstDay) || !Objects.equals(newPrevLastDay, prevLastDay) || forceRefresh) {
            prevFirstDay = newPrevFirstDay;
            prevLastDay = newPrevLastDay;

            if (list.isEmpty()) {
                binding.moreButton.setVisibility(View.GONE);
                // Empty data is still passed to both helpers and the adapter, so they drop the
                // previous days, and the more button is hidden.
                maxCurveHelper.setData(list, true);
                minCurveHelper.setData(list, true);

                dailyAdapter.setItems(list);
            }
            else {
                // Pattern and time zones are re-applied on every rebuild, so a changed device date
                // setting or city zone shows up in the labels.
                dateFormat.applyPattern(DeviceUtils.DeviceInfo.getDatePattern());
                dateFormat.setTimeZone(weather.cityData.timeZone);
                weekFormat.setTimeZone(weather.cityData.timeZone);

                // Both curves share one range covering all highs and lows, so they sit on one
                // vertical scale. For example, highs 30, 28 and lows 20, 18 give both helpers a
                // range of 30 down to 18.
                double maxTemp = list.get(0).maxTemperature;
                double minTemp = list.get(0).minTemperature;
                for (DailyWeather item:list) {
                    maxTemp = Math.max(maxTemp, item.maxTemperature);
                    minTemp = Math.min(minTemp, item.minTemperature);
                }

                maxCurveHelper.setRange(list, maxTemp, minTemp);
                minCurveHelper.setRange(list, maxTemp, minTemp);

                dailyAdapter.setItems(list);
                binding.moreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final DataViewHolder.OnItemClickListener itemClickListener2 = new DataViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(DataViewHolder holder) {
            if(ViewInflater.isRapidCall())
                return;

            // The tag is the DailyWeather stored by onBindViewHolder; the instanceof check also
            // skips a null tag.
            Object tag = holder.tag;
            if(tag instanceof DailyWeather) {
                // Opens the detail fragment for that day's city and time.
                activity.showFragment(activity.createDailyFragment(((DailyWeather)tag).cityId, ((DailyWeather)tag).time));
            }

        }
    };

    /**
     * Items are the DailyWeather values set by refreshList. The adapter reads the holder's shared
     * formats, sizes and curve helpers.
     */
    public final SimpleDataAdapter dailyAdapter = new SimpleDataAdapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = itemHolderFactory.get();
            // Each view is forced to the measured column size, so all columns line up with the
            // fixed list height.
            view.getLayoutParams().width = itemWidth;
            view.getLayoutParams().height = itemHeight;

            DataViewHolder holder = new DataViewHolder(view);
            holder.setItemClickListener(itemClickListener2);

            // Curve style and helper are set once per created view; only the position changes on
            // rebind.
            CurveItemView minCurve = (CurveItemView)holder.findView(R.id.holder_daily_item_DailyCurveItemView_min);
            minCurve.setCurve(minColor, curveStroke);
            minCurve.setPoint(true, minColor, pointRadius);
            minCurve.setCurveHelper(minCurveHelper);

            CurveItemView maxCurve = (CurveItemView)holder.findView(R.id.holder_daily_item_DailyCurveItemView_max);
            maxCurve.setCurve(maxColor, curveStroke);
            maxCurve.setPoint(true, maxColor, pointRadius);
            maxCurve.setCurveHelper(maxCurveHelper);


            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            DailyWeather item = (DailyWeather) getItem(position);
            holder.tag = item;

            CurveItemView minCurve = (CurveItemView)holder.findView(R.id.holder_daily_item_DailyCurveItemView_min);
            // The position tells each curve view which point of the helper's series it draws. It
            // must match the index in the list given to the helpers.
            minCurve.setPosition(position);

            CurveItemView maxCurve = (CurveItemView)holder.findView(R.id.holder_daily_item_DailyCurveItemView_max);
            maxCurve.setPosition(position);

            // Both formats carry the city time zone set in refreshList.
            String dateStr = dateFormat.format(item.time);
            AppCompatTextView dateView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_date);
            dateView.setText(dateStr);

            String weekStr = weekFormat.format(item.time);
            AppCompatTextView weekView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_week);
            weekView.setText(weekStr);

            AppCompatImageView dayView = (AppCompatImageView) holder.findView(R.id.holder_daily_item_iv_icon_day);
            dayView.setImageResource(item.dayIconRes);

            AppCompatImageView nightView = (AppCompatImageView) holder.findView(R.id.holder_daily_item_iv_icon_night);
            nightView.setImageResource(item.nightIconRes);

            AppCompatTextView dayTempView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_temp_day);
            dayTempView.setText(UnitFormatter.formatTemperature(item.maxTemperature, false));

            AppCompatTextView nightTempView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_temp_night);
            nightTempView.setText(UnitFormatter.formatTemperature(item.minTemperature, false));

            AppCompatTextView dayPrecipitationView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_prec_day);
            Group dayPrecipitationGroup = (Group) holder.findView(R.id.holder_daily_item_group_prec_day);
            // The chance is shown only at 40 or above: 35 hides the group, while 40 shows the
            // value formatted as a percent. The negated test also hides NaN. INVISIBLE keeps the
            // space, so rows stay aligned across columns.
            if(!(item.dayPrecipitation >= 40)) {
                dayPrecipitationGroup.setVisibility(View.INVISIBLE);
                dayPrecipitationView.setText(null);
            }
            else {
                dayPrecipitationGroup.setVisibility(View.VISIBLE);
                dayPrecipitationView.setText(UnitFormatter.formatPercent(item.dayPrecipitation));
            }

            AppCompatTextView nightPrecipitationView = (AppCompatTextView) holder.findView(R.id.holder_daily_item_tv_prec_night);
            Group nightPrecipitationGroup = (Group) holder.findView(R.id.holder_daily_item_group_prec_night);
            // The night value uses the same 40 threshold.
            if(!(item.nightPrecipitation >= 40)) {
                nightPrecipitationGroup.setVisibility(View.INVISIBLE);
                nightPrecipitationView.setText(null);
            }
            else {
                nightPrecipitationGroup.setVisibility(View.VISIBLE);
                nightPrecipitationView.setText(UnitFormatter.formatPercent(item.nightPrecipitation));
            }
        }
    };

    /**
     * Supplies each day's low as the curve value; items must be DailyWeather or the cast fails.
     */
    public static final class MinTempCurveHelper extends PathCurveBase {
        @Override
        public double getValue(Object itemInfo) {
            return ((DailyWeather)itemInfo).minTemperature;
        }
    }

    /**
     * Supplies each day's high the same way for the upper curve.
     */
    public static final class MaxTempCurveHelper extends PathCurveBase {
        @Override
        public double getValue(Object itemInfo) {
            return ((DailyWeather)itemInfo).maxTemperature;
        }
    }
}
