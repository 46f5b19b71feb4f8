/*
 * Shows one city's daily forecast as a scrolling list under a toolbar and a banner ad area.
 * onCreateContentView resolves the city from the "cityId" argument and picks its list of days. It
 * then measures the widest temperature-range and percent strings across those days. Only after
 * that does it create the view pool and attach the adapter, because each DailyItemViewHolder
 * receives a pooled view and those strings when it is created. The adapter fills every row from a
 * DailyWeather and stores that object as the holder's tag, which DailyItemClickListener reads to
 * open a single-day screen through the host activity. The two shared date formatters get the
 * city's time zone before any row is bound.
 */
package app.hourly;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import binding.ToolbarBinding;
import app.data.CityRepository;
import app.data.WeatherData;
import settings.DeviceUtils;
import app.model.DailyWeather;
import layout.LayoutBinding;
import ui.list.DataAdapter;
import ui.list.DataViewHolder;
import app.loading.BaseLoadingFragment;
import app.loading.FakeContainer;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import app.binding.CurveBinding;
import androidx.viewbinding.ViewBindings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import weather.radar.live.R;

public class DailyForecastFragment extends BaseLoadingFragment<MainActivity> {
    public static final int DEFAULT_INDEX = 0;
    public ToolbarBinding binding;
    /**
     * The pattern comes from the device settings; until onCreateContentView sets the city's zone,
     * this formatter uses the JVM default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getDatePattern(), UnitFormatter.getCurrentLocale());
    /**
     * "EEEE" gives the full weekday name in the current locale, e.g. a long name rather than an
     * abbreviation.
     */
    public final SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", UnitFormatter.getCurrentLocale());
    public final DailyForecastAdapter adapter = new DailyForecastAdapter();
    /**
     * longestDateText holds the widest formatted temperature range and longestTemperatureText the
     * widest day or night precipitation percent; both stay null until onCreateContentView measures
     * the days.
     */
    public String longestDateText, longestTemperatureText;
    public final DailyItemClickListener clickListener = new DailyItemClickListener();
    /**
     * Supplies the item view for every new holder, so it must be assigned before the adapter
     * creates its first holder.
     */
    public ViewPool placeholderDecoration;
    public ArrayList<DailyWeather> days;
    public WeatherData city;

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        final Bundle args = getArguments();
        // A missing arguments bundle falls through to id 0, which is still passed to the lookup.
        final int cityId = args != null ? args.getInt("cityId") : 0;
        city = CityRepository.findCityById(cityId);
        // With no matching city nothing is inflated and the method returns null.
        if (city != null) {
            days = city.cityQuery.getDailyList();
            // When the city has no daily entries still to come, all its daily forecasts fill the
            // list instead.
            if (days.isEmpty()) {
                days = city.getDailyForecasts();
            }

            // If both the upcoming list and the full forecast list are empty, the method also
            // returns null.
            if (!days.isEmpty()) {
                final View root = inflater.inflate(R.layout.fragment_daily_list, container, false);
                // missingId always names the view being looked up, so a failed lookup reports
                // exactly which required child is absent.
                int missingId = R.id.BannerAdsLayout;
                final BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(root, R.id.BannerAdsLayout);
                if (bannerAdsLayout != null) {
                    missingId = R.id.fg_daily_list_RecyclerView;
                    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.fg_daily_list_RecyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        final View toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ToolbarBinding(
                                    (ConstraintLayout) root,
                                    bannerAdsLayout,
                                    recyclerView,
                                    ToolbarBinding.bind(toolbar),
                                    5
                            );

                            // Both formatters must carry the city's zone before setAdapter,
                            // otherwise rows would show device-local weekdays and dates.
                            dateFormat.setTimeZone(city.cityData.timeZone);
                            weekFormat.setTimeZone(city.cityData.timeZone);

                            final CachedImageView iv_title_left = (CachedImageView) ((ToolbarBinding) binding.toolbar).backButton;
                            setBackClickListener(iv_title_left);

                            ((MarqueeTextView) ((ToolbarBinding) binding.toolbar).toolbar).setText(R.string.w_Daily_DailyForecast);
                            ((MarqueeTextView) ((ToolbarBinding) binding.toolbar).toolbar).append("·" + city.cityData.cityName);
                            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
                            ((RecyclerView) binding.recyclerView).setItemAnimator(null);
                            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
                            // A default Paint is used only to compare the strings against each
                            // other; its text size is not the one the rows use.
                            Paint paint = new Paint();

                            // Widest temperature and percent texts, handed to every item holder
                            float maxT = 0f;
                            float maxC = 0f;
                            // Each day adds one range string and two percent strings; day and
                            // night percents compete for the same maximum, so a night "100%"
                            // replaces a day "20%" measured earlier.
                            for (int i = 0; i < days.size(); i++) {
                                DailyWeather dailyWeather = days.get(i);
                                String T = UnitFormatter.formatTemperatureRange(dailyWeather.maxTemperature, dailyWeather.minTemperature, false);
                                String C = UnitFormatter.formatPercent(dailyWeather.dayPrecipitation);
                                String CN = UnitFormatter.formatPercent(dailyWeather.nightPrecipitation);

                                float width = paint.measureText(T);
                                // The strict comparison keeps the first of several equally wide
                                // strings.
                                if (width > maxT) {
                                    maxT = width;
                                    longestDateText = T;
                                }

                                width = paint.measureText(C);
                                if (width > maxC) {
                                    maxC = width;
                                    longestTemperatureText = C;
                                }
                                width = paint.measureText(CN);
                                if (width > maxC) {
                                    maxC = width;
                                    longestTemperatureText = CN;
                                }

                            }

                            // This runs after the measuring loop and before setAdapter, so holders
                            // created on attach see both the pool and the final widest strings.
                            placeholderDecoration = new ViewPool(R.layout.fragment_daily_list_item, (RecyclerView) binding.recyclerView, 10);

                            ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                            // days is the same list instance the fragment keeps in its field.
                            adapter.setItems(days);

                            return binding.getRoot();
                        }
                    }
                }
                // Only reached when one of the three lookups returned null; getResourceName turns
                // the id into a readable name for the exception message.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        return null;
    }


    private class DailyForecastAdapter extends DataAdapter {
        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every holder is built from a pooled view and the widest strings as they stand when
            // it is created.
            DailyItemViewHolder holder = new DailyItemViewHolder(placeholderDecoration.get(), longestDateText, longestTemperatureText);
            holder.setItemClickListener(clickListener);
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DailyItemViewHolder item = (DailyItemViewHolder) holder;
            DailyWeather hourly = (DailyWeather) getItem(position);
            // The tag is what the click listener later reads, so it has to be set on every bind,
            // including rebinds of recycled holders.
            item.tag = hourly;
            ((FontScaleTextView) item.binding.weekText).setText(weekFormat.format(hourly.time));
            ((FontScaleTextView) item.binding.dateText).setText(dateFormat.format(hourly.time));

            ((CachedImageView) ((CurveBinding) item.binding.dayBinding).titleText).setImageResource(hourly.dayIconRes);
            ((FontScaleTextView) ((CurveBinding) item.binding.dayBinding).recyclerView).setText(UnitFormatter.formatPercent(hourly.dayPrecipitation));
            ((FontScaleTextView) ((CurveBinding) item.binding.dayBinding).switchCompat).setText(UnitFormatter.formatTemperatureRange(hourly.minTemperature, hourly.maxTemperature, false));
            ((FontScaleTextView) ((CurveBinding) item.binding.dayBinding).iconView).setText(hourly.dayDescription);

            // Holders are reused, so visibility is set in both branches; a row without a night
            // section would otherwise keep VISIBLE from an earlier day, or a row with one could
            // stay GONE.
            if (hourly.hasNight) {
                ((CachedImageView) ((CurveBinding) item.binding.nightBinding).titleText).setImageResource(hourly.nightIconRes);
                ((FontScaleTextView) ((CurveBinding) item.binding.nightBinding).recyclerView).setText(UnitFormatter.formatPercent(hourly.nightPrecipitation));
                ((FontScaleTextView) ((CurveBinding) item.binding.nightBinding).switchCompat).setText(UnitFormatter.formatTemperature(hourly.minTemperature, false));
                ((FontScaleTextView) ((CurveBinding) item.binding.nightBinding).iconView).setText(hourly.nightDescription);
                ((CurveBinding) item.binding.nightBinding).getRootLayout().setVisibility(View.VISIBLE);
            } else {
                ((CurveBinding) item.binding.nightBinding).getRootLayout().setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the bound views of one row; the constructor throws instead of creating a half-bound
     * holder.
     */
    public static final class DailyItemViewHolder extends DataViewHolder {

        public final LayoutBinding binding;

        /**
         * Views are looked up in a fixed order: date, week, day section, night section.
         */
        public DailyItemViewHolder(View itemView, String longestDateText, String longestTemperatureText) {
            super(itemView);
            int missingId = R.id.fg_daily_list_tv_date;
            FontScaleTextView dateText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_daily_list_tv_date);
            if (dateText != null) {
                missingId = R.id.fg_daily_list_tv_week;
                FontScaleTextView weekText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_daily_list_tv_week);
                if (weekText != null) {
                    missingId = R.id.fragment_daily_list_item_data_day;
                    View dayView = ViewBindings.findChildViewById(itemView, R.id.fragment_daily_list_item_data_day);
                    if (dayView != null) {
                        CurveBinding dayBinding = CurveBinding.bindDailyList(dayView);
                        // missingId is changed to the night id only after this lookup fails, at
                        // the point just before falling through to the throw.
                        View nightView = ViewBindings.findChildViewById(itemView, R.id.fragment_daily_list_item_data_night);
                        if (nightView != null) {
                            CurveBinding nightBinding = CurveBinding.bindDailyList(nightView);
                            // After binding, the widest strings are written into nowText and
                            // switchRecycler of both sections; onBindViewHolder never writes these
                            // views, so they hold the same text in every row.
                            binding = new LayoutBinding((LinearLayout) itemView, dateText, weekText, dayBinding, nightBinding, 1);

                            ((FontScaleTextView) dayBinding.nowText).setText(longestDateText);
                            ((FontScaleTextView) ((CurveBinding) binding.dayBinding).switchRecycler).setText(longestTemperatureText);

                            ((FontScaleTextView) ((CurveBinding) binding.nightBinding).nowText).setText(longestDateText);
                            ((FontScaleTextView) ((CurveBinding) binding.nightBinding).switchRecycler).setText(longestTemperatureText);
                            return;
                        }
                        missingId = R.id.fragment_daily_list_item_data_night;
                    }
                }
            }
            // The exception message is built the same way as in onCreateContentView.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    }

    private class DailyItemClickListener implements DataViewHolder.OnItemClickListener {
        @Override
        public void onItemClick(@NonNull DataViewHolder item) {
            // Returns early whenever ViewInflater.isRapidCall() reports true, so the tap is
            // dropped.
            if (ViewInflater.isRapidCall()) return;

            Object tag = item.tag;
            // The instanceof check also rejects a null tag, e.g. a holder that has not yet been
            // bound.
            if (tag instanceof DailyWeather) {
                ((MainActivity) activity).showFragment(((MainActivity) activity).createDailyFragment(((DailyWeather) tag).cityId, ((DailyWeather) tag).time));
            }
        }
    }

    /**
     * Intentionally empty; the list needs no work when the fragment becomes visible.
     */
    @Override
    public final void onShow() {

    }

    /**
     * Intentionally empty as well; nothing is paused or released when the fragment is hidden.
     */
    @Override
    public final void onHide() {

    }


}
