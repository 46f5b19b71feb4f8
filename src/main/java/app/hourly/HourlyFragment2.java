/*
 * Builds the scrolling list of hourly forecasts for the city whose id arrives in the "cityId"
 * argument. onCreateContentView finds the city and its forecasts, groups them by local date into
 * headers keyed by the list position where each day starts, and measures the widest time,
 * precipitation and temperature texts. Only after that does it attach the adapter, because holder
 * creation reads the item pool and the widest texts. The adapter shows a header inside the first
 * row of each day. An item decoration pins the current day's header over the list, pushes it up as
 * the next day's row arrives, and clips rows so they don't draw under it. Tapping a row opens a
 * fragment for that forecast's city and time.
 */
package app.hourly;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.loading.FakeContainer;
import app.loading.BaseLoadingFragment;
import app.binding.MainSunBinding;
import app.data.CityRepository;
import app.data.WeatherData;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import androidx.viewbinding.ViewBindings;
import settings.DeviceUtils;
import layout.LayoutBinding;
import binding.ToolbarBinding;
import app.model.HourlyForecast;
import ui.list.DataAdapter;
import ui.list.DataViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import weather.radar.live.R;

public class HourlyFragment2 extends BaseLoadingFragment<MainActivity> {

    /**
     * Uses the device's hour pattern but Locale.US; the time zone is set to the city's zone in
     * onCreateContentView.
     */
    public final SimpleDateFormat hourFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getHourPattern(), Locale.US);

    /**
     * The formatted date is the key that splits forecasts into days, so two forecasts share a
     * header only when this text matches.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getDatePattern(), UnitFormatter.getCurrentLocale());

    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", UnitFormatter.getCurrentLocale());

    /**
     * Maps the adapter position of each day's first forecast to that day's header; positions in
     * the middle of a day have no entry.
     */
    public final SparseArray<HourlyHeader> headers = new SparseArray<>();

    public WeatherData city;

    public ArrayList<HourlyForecast> hourlyItems;

    public LayoutBinding binding;

    /**
     * The longest texts of each column, in measured width, filled in onCreateContentView and given
     * to every holder's anchor views.
     */
    public String widestTemp;

    public String widestTime;

    public String widestPrecipitation;

    public ViewPool itemPool;

    @Override
    public final View onCreateContentView(@NonNull LayoutInflater inflater, @NonNull FakeContainer container) {
        BaseBundle bundle = getArguments();
        // Without arguments the lookup is made with id 0.
        int cityId = bundle != null ? bundle.getInt("cityId") : 0;
        city = CityRepository.findCityById(cityId);
        if (city != null) {
            hourlyItems = city.cityQuery.getHourlyList();
            // With no hourly forecasts still to come, all the city's hourly forecasts are listed
            // instead.
            if (hourlyItems.isEmpty()) {
                hourlyItems = city.getHourlyForecasts();
            }
        }
        // hourlyItems is null only when city is null, and the short-circuit test keeps it from
        // being dereferenced; returning null means no content view.
        if (city == null || hourlyItems.isEmpty()) return null;

        View view = inflater.inflate(R.layout.fragment_hourly_list, container, false);
        // missingId always holds the id currently being looked up, so the exception at the end
        // names the first required view that is absent.
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(view, R.id.BannerAdsLayout);
        if (bannerAdsLayout != null) {
            missingId = R.id.fg_hourly_list_RecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.fg_hourly_list_RecyclerView);
            if (recyclerView != null) {
                missingId = R.id.fg_hourly_list_title;
                View titleView = ViewBindings.findChildViewById(view, R.id.fg_hourly_list_title);
                if (titleView != null) {
                    LayoutBinding titleBinding = LayoutBinding.bind(titleView);
                    missingId = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbarView != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                        binding = new LayoutBinding((ConstraintLayout) view, bannerAdsLayout, recyclerView, titleBinding, toolbarBinding, 2);

                        // All three formats use the city's time zone, so hours and day boundaries
                        // follow the city's local time, not the device's.
                        hourFormat.setTimeZone(city.cityData.timeZone);
                        dateFormat.setTimeZone(city.cityData.timeZone);
                        weekdayFormat.setTimeZone(city.cityData.timeZone);
                        // 8dp in pixels, the threshold onDraw uses to decide which child counts as
                        // the top row.
                        headeroffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getDisplayMetrics());
                        // Rebuilt from scratch so headers from an earlier list can't remain at
                        // stale positions.
                        headers.clear();
                        String lastDate = "";
                        // Each position whose date differs from the previous forecast's gets a
                        // header. For example, forecasts at 22:00 and 23:00 on one day and 00:00
                        // on the next give headers at positions 0 and 2.
                        for (int k = 0; k < hourlyItems.size(); k++) {
                            HourlyForecast forecast = hourlyItems.get(k);
                            String date = dateFormat.format(forecast.time);
                            if (!date.equals(lastDate)) {
                                HourlyHeader header = new HourlyHeader();
                                header.date = date;
                                header.weekday = weekdayFormat.format(forecast.time);
                                headers.put(k, header);
                                lastDate = date;
                            }
                        }

                        setBackClickListener((CachedImageView) toolbarBinding.backView);
                        ((MarqueeTextView) toolbarBinding.titleView).setText(R.string.w_Hourly_HourlyForecast);
                        ((MarqueeTextView) toolbarBinding.titleView).append("·" + city.cityData.cityName);

                        ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        ((RecyclerView) binding.secondView).setHasFixedSize(true);
                        ((RecyclerView) binding.secondView).setItemAnimator(null);
                        ((RecyclerView) binding.secondView).setHasFixedSize(true);
                        ((RecyclerView) binding.secondView).addItemDecoration(headerDecoration);

                        // Widest texts are used to size the anchor columns of each item.
                        Paint paint = new Paint();
                        // The Paint keeps its default text size; only relative widths matter, so
                        // the scale doesn't matter. A later text replaces the widest only when
                        // strictly wider, so on ties the first wins.
                        float max = 0f;
                        float max1 = 0f;
                        float max2 = 0f;
                        for (int k = 0; k < hourlyItems.size(); k++) {
                            HourlyForecast forecast = hourlyItems.get(k);
                            String s = hourFormat.format(forecast.time);
                            String s1 = UnitFormatter.formatPercent(forecast.precipitationProbability);
                            String s2 = UnitFormatter.formatTemperature(forecast.temperature, false);
                            float f;
                            f = paint.measureText(s);
                            if (f > max) {
                                widestTime = s;
                                max = f;
                            }
                            f = paint.measureText(s1);
                            if (f > max1) {
                                widestPrecipitation = s1;
                                max1 = f;
                            }
                            f = paint.measureText(s2);
                            if (f > max2) {
                                widestTemp = s2;
                                max2 = f;
                            }
                        }

                        // itemPool must exist before the adapter is attached, because
                        // onCreateViewHolder takes its views from it.
                        itemPool = new ViewPool(R.layout.fragment_hourly_list_item, (RecyclerView) binding.secondView, 12);
                        ((RecyclerView) binding.secondView).setAdapter(adapter);
                        // Items are set after the headers are built, so the positions in headers
                        // line up with adapter positions.
                        adapter.setItems(hourlyItems);
                        return binding.getRoot();
                    }
                }
            }
        }
        // Reached only when a nested lookup failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }


    /**
     * Pixel threshold set in onCreateContentView from 8dp.
     */
    public float headeroffset;
    // Pins the header of the topmost visible day and pushes it up when the next day's header arrives.
    public final RecyclerView.ItemDecoration headerDecoration = new RecyclerView.ItemDecoration() {

        // The header last written into the pinned view, compared by identity so the texts are
        // reset only when the day changes.
        public HourlyHeader header;

        @Override
        public final void onDraw(
                @NonNull Canvas c,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state
        ) {
            // RecyclerView calls onDraw before drawing the rows and onDrawOver after them, so the
            // clip set here limits only the rows and is undone in onDrawOver. The save happens
            // before the early return, so the restore still matches.
            savecount = c.save();
            if (parent.getChildCount() < 2) return;
            // If the second child's top is still below the threshold, the first child is taken as
            // the top row; otherwise the second is. With an offset of 16px, a second child at top
            // 10 makes the second child the top row.
            int position = parent.getChildAdapterPosition(parent.getChildAt(1).getTop() > headeroffset ? parent.getChildAt(0) : parent.getChildAt(1));
            // Walks back from the top row to the nearest position that starts a day. A NO_POSITION
            // result of -1 skips the loop and leaves the pinned texts unchanged.
            loop:
            while (position >= 0) {
                HourlyHeader h = headers.get(position);
                if (h == null) {
                    position--;
                } else {
                    if (header != h) {
                        header = h;
                        ((FontScaleTextView) ((LayoutBinding) binding.thirdView).fourthView).setText(h.weekday);
                        ((FontScaleTextView) ((LayoutBinding) binding.thirdView).secondView).setText(header.date);
                    }
                    break loop;
                }
            }
            // Overlap child
            int width = ((RecyclerView) binding.secondView).getWidth();
            int height = ((RecyclerView) binding.secondView).getHeight();
            int headH = ((LayoutBinding) binding.thirdView).getRoot().getHeight();

            // The second child is the row that may begin a new day and collide with the pinned
            // header.
            View firstView = parent.getChildAt(1);
            int top = firstView.getTop();

            int nextHeaderPosition = parent.getChildAdapterPosition(firstView);
            HourlyHeader nextH = headers.get(nextHeaderPosition);
            // When that row starts a new day and its top is inside the pinned header's height, the
            // header is shifted up by the overlap and rows are clipped from that row's top. For
            // example, with headH 60 and top 40, the translation is -20 and the clip starts at 40,
            // so the row's own header pushes the pinned one away.
            if (nextH != null && top < headH) {
                ((LayoutBinding) binding.thirdView).getRoot().setTranslationY(top - headH);
                c.clipRect(0, top, width, height);
            } else {
                ((LayoutBinding) binding.thirdView).getRoot().setTranslationY(0);
                // Otherwise the pinned header sits at rest, and rows are clipped below its height
                // so they scroll out beneath it.
                c.clipRect(0, headH, width, height);
            }
        }

        // Shared between onDraw and onDrawOver to pair the save with its restore.
        public int savecount;
        @Override
        public final void onDrawOver(
                @NonNull Canvas c,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state
        ) {
            c.restoreToCount(savecount);

        }
    };

    public final DataViewHolder.OnItemClickListener clickListener = new DataViewHolder.OnItemClickListener() {

        @Override
        public final void onItemClick(DataViewHolder holder) {
            // Does nothing while ViewInflater.isRapidCall() returns true.
            if (ViewInflater.isRapidCall()) return;
            // Only holders whose tag holds a forecast (set in onBindViewHolder) open the detail
            // fragment.
            if (holder.tag instanceof HourlyForecast) {
                activity.showFragment(activity.createHourlyFragment(((HourlyForecast) holder.tag).cityId, ((HourlyForecast) holder.tag).time));
            }
        }
    };

    public final DataAdapter adapter = new DataAdapter() {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The widest texts are read at creation, so they must be set before the adapter is
            // attached; holders keep them for life.
            DataViewHolder holder = new HourlyViewHolder(
                    itemPool.get(),
                    widestTime,
                    widestPrecipitation,
                    widestTemp
            );
            holder.setItemClickListener(clickListener);
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HourlyViewHolder h = (HourlyViewHolder) holder;
            HourlyForecast forecast = (HourlyForecast) getItem(position);
            // The tag carries the forecast to the click listener.
            h.tag = forecast;
            ((MarqueeTextView) h.binding.guideline).setText(forecast.description);
            h.binding.wind.setText(hourFormat.format(forecast.time));
            h.binding.lowTemp.setText(UnitFormatter.formatTemperature(forecast.temperature, false));
            h.binding.title.setText(UnitFormatter.formatPercent(forecast.precipitationProbability));
            ((CachedImageView) h.binding.icon).setImageResource(forecast.iconRes);

            // Only a day's first row shows the in-list header. Other rows set it to GONE so a
            // recycled holder doesn't keep a header from an earlier position.
            HourlyHeader header = headers.get(position);
            if (header != null) {
                h.findView(R.id.fg_hourly_list_title).setVisibility(View.VISIBLE);
                ((FontScaleTextView) ((LayoutBinding) h.binding.extra).secondView).setText(header.date);
                ((FontScaleTextView) ((LayoutBinding) h.binding.extra).fourthView).setText(header.weekday);
            } else {
                h.findView(R.id.fg_hourly_list_title).setVisibility(View.GONE);
            }
        }
    };


    /**
     * Date and weekday texts for one day, shared by the in-list header and the pinned one.
     */
    public static final class HourlyHeader {
        public String date;
        public String weekday;
    }

    /**
     * Finds every required view of a row and fails with the first missing id. Once all are found,
     * it wraps them in a MainSunBinding.
     */
    public static final class HourlyViewHolder extends DataViewHolder {

        public final MainSunBinding binding;

        public HourlyViewHolder(View itemView, String widestTime, String widestPrecipitation, String widestTemp) {
            super(itemView);
            // Only the presence of the "more" view is checked; it isn't kept in the binding.
            int missingId = R.id.fg_hourly_list_item_iv_more;
            if (ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_iv_more) != null) {
                missingId = R.id.fg_hourly_list_item_iv_precipitation;
                CachedImageView precipitationIcon = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_iv_precipitation);
                if (precipitationIcon != null) {
                    missingId = R.id.fg_hourly_list_item_tv_des;
                    MarqueeTextView desView = (MarqueeTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_des);
                    if (desView != null) {
                        missingId = R.id.fg_hourly_list_item_tv_precipitation;
                        FontScaleTextView precipitationView = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_precipitation);
                        if (precipitationView != null) {
                            missingId = R.id.fg_hourly_list_item_tv_precipitation_ANCHOR;
                            FontScaleTextView precipitationANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_precipitation_ANCHOR);
                            if (precipitationANCHOR != null) {
                                missingId = R.id.fg_hourly_list_item_tv_temp;
                                FontScaleTextView tempView = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_temp);
                                if (tempView != null) {
                                    missingId = R.id.fg_hourly_list_item_tv_temp_ANCHOR;
                                    FontScaleTextView tempANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_temp_ANCHOR);
                                    if (tempANCHOR != null) {
                                        missingId = R.id.fg_hourly_list_item_tv_time;
                                        FontScaleTextView timeView = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_time);
                                        if (timeView != null) {
                                            missingId = R.id.fg_hourly_list_item_tv_time_ANCHOR;
                                            FontScaleTextView timeANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_tv_time_ANCHOR);
                                            if (timeANCHOR != null) {
                                                missingId = R.id.fg_hourly_list_item_WeatherIconImageView;
                                                CachedImageView weatherIcon = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_item_WeatherIconImageView);
                                                if (weatherIcon != null) {
                                                    missingId = R.id.fg_hourly_list_title;
                                                    View titleView = ViewBindings.findChildViewById(itemView, R.id.fg_hourly_list_title);
                                                    if (titleView != null) {
                                                        LayoutBinding titleBinding = LayoutBinding.bind(titleView);
                                                        binding = new MainSunBinding((ConstraintLayout) itemView, precipitationIcon, desView,
                                                                precipitationView, precipitationANCHOR, tempView, tempANCHOR, timeView, timeANCHOR,
                                                                weatherIcon, titleBinding);

                                                        // Each row's anchors hold the same widest texts,
                                                        // whatever values the row itself shows.
                                                        timeANCHOR.setText(widestTime);
                                                        tempANCHOR.setText(widestTemp);
                                                        precipitationANCHOR.setText(widestPrecipitation);
                                                        // Returning here skips the exception, which is
                                                        // reached only when a lookup fails.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
