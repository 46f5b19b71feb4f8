/*
 * Shows a multi-day forecast as a strip of tab columns, each with high and low temperature curves,
 * date, weekday, icons and precipitation, above a pager of pages with day and night detail panels.
 * onCreateContentView binds the views, fits the column size to the screen and registers the tab
 * listeners. applyItems sets the city's time zone on the date formats, computes one temperature
 * range for both curve helpers and builds the shared detail-row pool. The holder-creation methods
 * store bindings in holder.tag for bindItem and bindHolder to fill. Page creation and
 * fillDetailsLayout both draw rows from viewPool, so applyItems must have run before either.
 */
package app.hourly;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.base.WeatherTabFragment;
import app.binding.CardBinding;
import app.binding.DailyItemBinding;
import app.binding.DailyPageBinding;
import app.binding.DayPanelBinding;
import app.data.WeatherData;
import util.ViewFinder;
import androidx.viewbinding.ViewBindings;
import app.loading.FakeContainer;
import app.model.DailyWeather;
import app.model.CityRecord;
import app.model.Observation;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import binding.ToolbarBinding;
import settings.DeviceUtils;
import chart.PathCurveBase;
import ui.list.DataViewHolder;
import weather.radar.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DailyDetailsFragment extends WeatherTabFragment<DailyWeather> {

    /**
     * Set in onCreateContentView once every required view is found. Later methods dereference it
     * without a null check, so they depend on that method having completed.
     */
    public CardBinding binding;

    /**
     * Holds the data from the latest applyItems call. Its city name goes into the toolbar title
     * and its time zone into the date formats.
     */
    public WeatherData weatherData;

    /**
     * The weekday abbreviation follows the app's current locale, while the numeric date and time
     * formats below are built with Locale.US.
     */
    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE", UnitFormatter.getCurrentLocale());
    /**
     * The device pattern is read here and applied again in applyItems, so a changed setting takes
     * effect at the next data load.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getDatePattern(), Locale.US);

    /**
     * applyItems gives both helpers the same range, so the high and low curves share one vertical
     * scale in every column.
     */
    public final HighTempHelper maxHelper = new HighTempHelper();
    public final LowTempHelper minHelper = new LowTempHelper();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getTimePattern(), Locale.US);
    /**
     * Used as the day panel title when a day has no night data.
     */
    public final SimpleDateFormat shortDateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getShortDatePattern(), UnitFormatter.getCurrentLocale());

    public final SimpleDateFormat fullTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);

    /**
     * Copied from the first forecast day's lists. They set how many detail rows each new page
     * starts with and how large viewPool is. The night list is left empty when that day has no
     * night data.
     */
    public ArrayList<WeatherDetail> dayDetails;
    public ArrayList<WeatherDetail> nightDetails;

    /**
     * Resolved once in onCreateContentView and applied to every tab holder in onTabHolderCreated.
     */
    public int maxCurveColor;
    public int minCurveColor;

    /**
     * Pixel values converted from dp in onCreateContentView and used to style both curves.
     */
    public float textSize;
    public float curveMargin;
    public float curveSpacing;

    /**
     * Column size in pixels, fixed by the screen-fitting loop and written into each tab holder's
     * layout params.
     */
    public int itemWidth;
    public int itemHeight;

    /**
     * Pool of detail-row views, replaced by every applyItems call and shared by page creation and
     * fillDetailsLayout.
     */
    public ViewPool viewPool;

    /**
     * Read by applyTabScroll but never assigned in this file. A value of 0 leaves the lower row
     * fully opaque and a value of 1 makes it transparent.
     */
    public float scrollFraction;

    public static final int NO_OFFSET = 0;

    // Shifts the tab's upper row against the app bar offset and fades the lower row as the bar collapses.
    public static void applyTabScroll(DailyDetailsFragment fragment, DataViewHolder holder) {
        // The cast only works if onTabHolderCreated stored a DailyItemBinding in this holder's
        // tag.
        DailyItemBinding binding = (DailyItemBinding) holder.tag;
        // The offset is negated, so an offset of -40 becomes a translationY of 40 for each view in
        // the upper row.
        int offset = -fragment.binding.tabRecycler.getAppBarLayoutOffset();
        float translation = offset;
        binding.dateText.setTranslationY(translation);
        binding.weekText.setTranslationY(translation);
        binding.precDayText.setTranslationY(translation);
        binding.precDayIcon.setTranslationY(translation);
        binding.iconDay.setTranslationY(translation);
        // Squaring makes the fade faster than linear: a fraction of 0.5 gives alpha 0.25, 0 gives
        // 1, and 1 gives 0.
        float remaining = 1.0F - fragment.scrollFraction;
        float alpha = remaining * remaining;
        binding.minCurve.setAlpha(alpha);
        binding.maxCurve.setAlpha(alpha);
        binding.precNightText.setAlpha(alpha);
        binding.precNightIcon.setAlpha(alpha);
        binding.iconNight.setAlpha(alpha);
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        // Inflated without attaching to the container; the root is returned at the end.
        View view = inflater.inflate(R.layout.fragment_daily_details, container, false);

        // id always holds the last id looked up. When a lookup fails, control falls out of the
        // nested blocks and the exception at the end names that view.
        int id = R.id.BannerAdsLayout;

        BannerAdsLayout weatherBannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(view, id);
        if (weatherBannerAdsLayout != null) {

            id = R.id.fg_daily_div_tab;

            ConstraintLayout divTab = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (divTab != null) {

                id = R.id.fg_daily_tab_AppBarLayout;

                AppBarLayout tabAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                if (tabAppBarLayout != null) {

                    id = R.id.fg_daily_tab_RecyclerView;

                    TabRecyclerView tabRecyclerView = (TabRecyclerView) ViewBindings.findChildViewById(view, id);
                    if (tabRecyclerView != null) {

                        id = R.id.fg_daily_ViewPager;

                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                        if (viewPager != null) {

                            id = R.id.toolbar;

                            View toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

                                // Built only after every lookup has succeeded, so binding is never
                                // partly filled.
                                binding = new CardBinding((ConstraintLayout) view, weatherBannerAdsLayout, divTab, tabAppBarLayout, tabRecyclerView, viewPager, toolbarBinding);
                                try {
                                    // A DataNotAvailableException ends creation with a null view,
                                    // before the page pool, the sizes and the tab listeners are
                                    // set up.
                                    setupPager(tabAppBarLayout, tabRecyclerView, R.layout.fragment_daily_details_tab, viewPager, R.layout.fragment_daily_details_page);
                                } catch (DataNotAvailableException e) {
                                    return null;
                                }

                                // The pager's first child is given to the page pool.
                                // DailyDetailsPage.create reads dayDetails, nightDetails and
                                // viewPool, which only applyItems sets.
                                pageLoader = new DailyDetailsPage((ViewGroup) binding.pager.getChildAt(0));

                                setBackClickListener((CachedImageView) binding.toolbar.backButton);

                                ((TextView) binding.toolbar.title).setText(R.string.w_Daily_DailyForecast);

                                // Converts dp to pixels with the activity's metrics. At density
                                // 3.0, for example, 13 dp becomes 39 px and 2 dp becomes 6 px.
                                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, activity.getDisplayMetrics());
                                curveMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getDisplayMetrics());
                                curveSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getDisplayMetrics());

                                maxCurveColor = activity.getResources().getColor(R.color.shape_color_light_yellow);
                                minCurveColor = activity.getResources().getColor(R.color.shape_color_light_blue);

                                // Example: on a 1080 x 2340 screen, 5 columns are 216 x 864 each;
                                // 864 is below 1170, so the loop stops at once. On a 2340 x 1080
                                // screen, 17 columns give about 550 px, which is not below 540. At
                                // 18 columns each is 130 x 520, so the loop stops there.
                                DisplayMetrics metrics = activity.getDisplayMetrics();
                                // Smallest column count whose tab item stays below half the screen height.
                                goodscale:
                                for (int div = 5; ; div++) {
                                    float eachWidth = (float) metrics.widthPixels / div;
                                    // Each column is four times as tall as it is wide, whatever
                                    // the screen shape.
                                    float eachHeight = 4.0F * eachWidth;
                                    if (eachHeight < metrics.heightPixels * 0.5F) {

                                        // Truncated to whole pixels for the layout params set in
                                        // onTabHolderCreated.
                                        itemWidth = (int) eachWidth;
                                        itemHeight = (int) eachHeight;

                                        // A compact tab layout is measured at exactly the column
                                        // width with an unspecified height. The resulting natural
                                        // height becomes the tab area's minimum height.
                                        View tab = ViewInflater.inflate(
                                                activity.getLayoutInflater(),
                                                binding.tabRecycler, R.layout.fragment_daily_details_tab_mini);
                                        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY);
                                        tab.measure(widthMeasureSpec, heightMeasureSpec);
                                        int tabHeight = tab.getMeasuredHeight();
                                        binding.divTab.setMinimumHeight(tabHeight);

                                        // These are registered only in the branch that leaves the
                                        // loop, so each listener is added once per content-view
                                        // creation.
                                        binding.tabRecycler.addIndicatorHelper(new HourlyTabDecoration(this));
                                        binding.tabRecycler.addOnChildAttachStateChangeListener(new TabChildAttachListener(this));
                                        binding.tabRecycler.addAppBarScrollHelper(new TabScrollListener(this));

                                        break goodscale;
                                    }
                                }

                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null. getResourceName turns the numeric id
        // into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final void fillItems(WeatherData weatherData, ArrayList<DailyWeather> items, ArrayList<DailyWeather> days) {
        // Both lists are supplied by the caller and appended to. items gets the city's daily
        // forecasts and days gets the city query's daily list.
        items.addAll(weatherData.getDailyForecasts());

        days.addAll(weatherData.cityQuery.getDailyList());
    }

    @Override
    public final void applyItems(WeatherData weatherData, ArrayList<DailyWeather> items) {
        ((TextView) binding.toolbar.title).setText(activity.getResources().getString(R.string.w_Daily_DailyForecast) + "·" + weatherData.cityData.cityName);

        this.weatherData = weatherData;

        // Each format takes the current device pattern again and then the city's time zone, so
        // shown dates and times are in the city's local time, not the device's.
        dateFormat.applyPattern(DeviceUtils.DeviceInfo.getDatePattern());
        dateFormat.setTimeZone(this.weatherData.cityData.timeZone);

        weekdayFormat.setTimeZone(this.weatherData.cityData.timeZone);

        timeFormat.applyPattern(DeviceUtils.DeviceInfo.getTimePattern());
        timeFormat.setTimeZone(this.weatherData.cityData.timeZone);

        shortDateFormat.applyPattern(DeviceUtils.DeviceInfo.getShortDatePattern());
        shortDateFormat.setTimeZone(this.weatherData.cityData.timeZone);

        fullTimestampFormat.setTimeZone(this.weatherData.cityData.timeZone);

        // The range starts from the first day's two values and widens over every later day,
        // counting both the high and the low of each day. For days (30, 20) and (25, 15) it ends
        // at max 30 and min 15. An empty items list throws here.
        double maxTemp = PathCurveBase.maxOf(items.get(0).maxTemperature, items.get(0).minTemperature);

        double minTemp = PathCurveBase.minOf(items.get(0).maxTemperature, items.get(0).minTemperature);
        for (int i = 1; i < items.size(); i++) {
            maxTemp = PathCurveBase.maxOf(maxTemp, items.get(i).maxTemperature, items.get(i).minTemperature);
            minTemp = PathCurveBase.minOf(minTemp, items.get(i).maxTemperature, items.get(i).minTemperature);
        }

        maxHelper.setRange(items, maxTemp, minTemp);
        minHelper.setRange(items, maxTemp, minTemp);

        // Only the first day's detail lists are kept. Later days may have other counts, which
        // fillDetailsLayout handles by adding or hiding rows.
        DailyWeather dayWeatherData = items.get(0);
        dayDetails = new ArrayList<>(dayWeatherData.dayDetails);
        if (dayWeatherData.hasNight) {
            if (CityRecord.Config.debug && !dayWeatherData.hasNight) {
                throw new IllegalStateException("\u8bf7\u5148\u4f7f\u7528hasNightWeatherData\u5224\u65ad\u662f\u5426\u5b58\u5728\u591c\u95f4\u7684\u6570\u636e\uff0c\u518d\u8bbf\u95eegetItemWeatherDataListNightRecommend()");
            }
            nightDetails = new ArrayList<>(dayWeatherData.nightDetails);
        } else {
            // With an empty night list, page creation adds no night rows and the pool size counts
            // none.
            nightDetails = new ArrayList<>(0);
        }

        // A vertical LinearLayout is handed to the pool with the row layout, the same kind of
        // container the rows are later added to.
        LinearLayout reference = new LinearLayout(activity);
        reference.setOrientation(LinearLayout.VERTICAL);
        // The pool is sized for five pages of rows, matching the five pages DailyDetailsPage
        // keeps. For example, 6 day and 6 night details give 60 rows.
        viewPool = new ViewPool(R.layout.fragment_daily_details_page_item, reference, (dayDetails.size() + nightDetails.size()) * 5);
    }


    @Override
    public final void bindHolder(DataViewHolder holder, Observation item) {
        DailyWeather data = (DailyWeather) item;
        // This is an identity check. A holder already showing this same object is left untouched,
        // and any other object triggers a full rebind.
        if (holder.payload != data) {
            holder.payload = data;

            DailyPageBinding binding = (DailyPageBinding) holder.tag;

            // Reused pages keep their earlier scroll position, so each new bind starts at the top.
            binding.root.scrollTo(0, 0);


            if (data.hasNight) {
                binding.day.title.setText(R.string.w_Daily_Day);
            } else {
                binding.day.title.setText(shortDateFormat.format(data.time));
            }

            binding.day.icon.setImageResource(data.dayIconRes);

            // setData must run before getText. The day panel uses entries 0 and 1 of this array,
            // and the night panel later uses entries 2 and 3 of the same array.
            binding.day.sunView.setData(data, timeFormat);

            String[] sunTime = binding.day.sunView.getText();

            binding.day.sunrise.setText(sunTime[0]);
            binding.day.sunset.setText(sunTime[1]);

            binding.day.temperature.setText(UnitFormatter.formatTemperature(data.maxTemperature, false));

            binding.day.summary.setText(data.dayDescription);
            binding.day.detail.setText(data.dayDetail);
            // The detail line is shown only when it has more characters than the summary. With
            // summary "Rain" and detail "Rain" the lengths are equal, so the detail is hidden.
            if (binding.day.detail.length() > binding.day.summary.length()) {
                binding.day.detail.setVisibility(View.VISIBLE);
            } else {
                binding.day.detail.setVisibility(View.GONE);
            }
            // A new list is passed, so the layout code never holds the model's own list.
            fillDetailsLayout((LinearLayout) binding.day.details, new ArrayList<>(data.dayDetails));

            // Visibility is set in both branches because a reused page may last have shown a day
            // with the other night state.
            if (data.hasNight) {
                binding.day.title.setVisibility(View.VISIBLE);
                binding.night.getRoot().setVisibility(View.VISIBLE);
                binding.night.title.setText(R.string.w_Daily_Night);

                binding.night.icon.setImageResource(data.nightIconRes);

                binding.night.sunView.setData(data, timeFormat);

                // The night rows read entries 2 and 3, so the array must have at least four
                // entries whenever night data exists.
                binding.night.sunrise.setText(sunTime[2]);
                binding.night.sunset.setText(sunTime[3]);

                binding.night.temperature.setText(UnitFormatter.formatTemperature(data.minTemperature, false));

                binding.night.summary.setText(data.nightDescription);
                binding.night.detail.setText(data.nightDetail);

                if (binding.night.detail.length() > binding.night.summary.length()) {
                    binding.night.detail.setVisibility(View.VISIBLE);
                } else {
                    binding.night.detail.setVisibility(View.GONE);
                }

                LinearLayout nightDetailsLayout = (LinearLayout) binding.night.details;
                if (CityRecord.Config.debug && !data.hasNight) {
                    throw new IllegalStateException("\u8bf7\u5148\u4f7f\u7528hasNightWeatherData\u5224\u65ad\u662f\u5426\u5b58\u5728\u591c\u95f4\u7684\u6570\u636e\uff0c\u518d\u8bbf\u95eegetItemWeatherDataListNightRecommend()");
                }
                fillDetailsLayout(nightDetailsLayout, new ArrayList<>(data.nightDetails));
            } else {
                binding.day.title.setVisibility(View.GONE);
                binding.night.getRoot().setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the layout's rows in order, reusing existing children. Rows are added from viewPool
     * only while the layout has too few. Rows past data.size() are hidden rather than removed, so
     * a later bind with more details can reuse them. For example, 8 children and 6 details leave
     * children 6 and 7 GONE; an empty list hides them all.
     */
    public final void fillDetailsLayout(LinearLayout layout, ArrayList<WeatherDetail> data) {
        for (int i = 0; i < data.size(); i++) {
            while (i >= layout.getChildCount()) {
                layout.addView(viewPool.get());
            }

            WeatherDetail weatherDetail = data.get(i);
            View itemView = layout.getChildAt(i);
            // A row hidden by an earlier bind with fewer details is made visible again.
            itemView.setVisibility(View.VISIBLE);

            // Every child is expected to carry the icon, title and value ids of the row layout.
            AppCompatImageView icon = itemView.findViewById(R.id.fragment_daily_details_item_iv_icon);
            icon.setImageResource(weatherDetail.iconRes);

            AppCompatTextView textView = itemView.findViewById(R.id.fragment_daily_details_item_tv_title);
            textView.setText(weatherDetail.titleRes);

            AppCompatTextView valueView = itemView.findViewById(R.id.fragment_daily_details_item_tv_value);
            valueView.setText(ViewFinder.formatValue(weatherDetail));
        }

        for (int i = data.size(); i < layout.getChildCount(); i++) {
            View itemView = layout.getChildAt(i);
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindItem(DataViewHolder holder, int position, DailyWeather item) {
        // Uses the same identity check as bindHolder, so the curves, texts and icons are set only
        // when a different object arrives.
        DailyWeather data = (DailyWeather) item;
        if (holder.payload != data) {
            holder.payload = data;
            DailyItemBinding binding = (DailyItemBinding) holder.tag;

            // Both curves get the column position and a formatted label; only the first flag
            // differs between the high and low curve.
            binding.maxCurve.setPosition(position);
            binding.maxCurve.setText(UnitFormatter.formatTemperature(data.maxTemperature, false), true, true);

            binding.minCurve.setPosition(position);
            binding.minCurve.setText(UnitFormatter.formatTemperature(data.minTemperature, false), false, true);

            // These formats already carry the city's time zone set in applyItems.
            binding.dateText.setText(dateFormat.format(data.time));
            binding.weekText.setText(weekdayFormat.format(data.time));

            binding.iconDay.setImageResource(data.dayIconRes);
            binding.iconNight.setImageResource(data.nightIconRes);

            // Precipitation is shown from 40 up, so 40 shows and 39 hides. INVISIBLE keeps the
            // space, so rows stay aligned across columns. The text is cleared so a reused holder
            // keeps no old value.
            if (data.dayPrecipitation >= 40) {
                binding.precDayGroup.setVisibility(View.VISIBLE);
                binding.precDayText.setText(UnitFormatter.formatPercent(data.dayPrecipitation));
            } else {
                binding.precDayGroup.setVisibility(View.INVISIBLE);
                binding.precDayText.setText(null);
            }

            if (data.nightPrecipitation >= 40) {
                binding.precNightGroup.setVisibility(View.VISIBLE);
                binding.precNightText.setText(UnitFormatter.formatPercent(data.nightPrecipitation));
            } else {
                binding.precNightGroup.setVisibility(View.INVISIBLE);
                binding.precNightText.setText(null);
            }
        }
    }

    @Override
    public final void onHolderCreated(DataViewHolder holder) {
        // Builds the binding for a pager page. It uses the same nested lookups and id tracking as
        // onCreateContentView, and the result in holder.tag is what bindHolder casts.
        View itemView = holder.itemView;
        int id = R.id.fg_daily_tv_debug;

        FontScaleTextView debug = (FontScaleTextView) ViewBindings.findChildViewById(itemView, id);
        if (debug != null) {

            id = R.id.fragment_daily_details_page_day;

            View dayView = ViewBindings.findChildViewById(itemView, id);
            if (dayView != null) {
                DayPanelBinding day = DayPanelBinding.bind(dayView);

                id = R.id.fragment_daily_details_page_night;

                View nightView = ViewBindings.findChildViewById(itemView, id);
                if (nightView != null) {
                    DayPanelBinding night = DayPanelBinding.bind(nightView);

                    DailyPageBinding binding = new DailyPageBinding((NestedScrollView) itemView, debug, day, night);

                    // The sun view types are set once per holder, before any bind calls setData on
                    // them.
                    day.sunView.setType(1);
                    night.sunView.setType(2);

                    holder.tag = binding;

                    return;
                }
            }
        }

        // Reached only when one of the page's required views is missing.
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final void onTabHolderCreated(DataViewHolder holder) {
        View itemView = holder.itemView;
        // Twelve child views are looked up in sequence; the first missing one makes the method
        // throw below.
        int id = R.id.fg_daily_item_DailyCurveItemView_max;

        CurveItemView maxCurve = (CurveItemView) ViewBindings.findChildViewById(itemView, id);
        if (maxCurve != null) {

            id = R.id.fg_daily_item_DailyCurveItemView_min;

            CurveItemView minCurve = (CurveItemView) ViewBindings.findChildViewById(itemView, id);
            if (minCurve != null) {

                id = R.id.fg_daily_item_group_prec_day;

                Group precDayGroup = (Group) ViewBindings.findChildViewById(itemView, id);
                if (precDayGroup != null) {

                    id = R.id.fg_daily_item_group_prec_night;

                    Group precNightGroup = (Group) ViewBindings.findChildViewById(itemView, id);
                    if (precNightGroup != null) {

                        id = R.id.fg_daily_item_iv_icon_day;

                        CachedImageView iconDay = (CachedImageView) ViewBindings.findChildViewById(itemView, id);
                        if (iconDay != null) {

                            id = R.id.fg_daily_item_iv_icon_night;

                            CachedImageView iconNight = (CachedImageView) ViewBindings.findChildViewById(itemView, id);
                            if (iconNight != null) {

                                id = R.id.fg_daily_item_iv_prec_day;

                                CachedImageView precDayIcon = (CachedImageView) ViewBindings.findChildViewById(itemView, id);
                                if (precDayIcon != null) {

                                    id = R.id.fg_daily_item_iv_prec_night;

                                    CachedImageView precNightIcon = (CachedImageView) ViewBindings.findChildViewById(itemView, id);
                                    if (precNightIcon != null) {

                                        id = R.id.fg_daily_item_tv_date;

                                        FontScaleTextView dateText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, id);
                                        if (dateText != null) {

                                            id = R.id.fg_daily_item_tv_prec_day;

                                            FontScaleTextView precDayText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, id);
                                            if (precDayText != null) {

                                                id = R.id.fg_daily_item_tv_prec_night;

                                                FontScaleTextView precNightText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, id);
                                                if (precNightText != null) {

                                                    id = R.id.fg_daily_item_tv_week;

                                                    FontScaleTextView weekText = (FontScaleTextView) ViewBindings.findChildViewById(itemView, id);
                                                    if (weekText != null) {

                                                        DailyItemBinding binding = new DailyItemBinding((ConstraintLayout) itemView, maxCurve, minCurve, precDayGroup, precNightGroup, iconDay, iconNight, precDayIcon, precNightIcon, dateText, precDayText, precNightText, weekText);

                                                        // Both curves are styled the same except for helper
                                                        // and colour. The point size is three times
                                                        // curveSpacing, which is 18 px at density 3.0.
                                                        maxCurve.setCurveHelper(maxHelper);
                                                        maxCurve.setText(true, maxCurveColor, textSize, curveMargin, false);
                                                        maxCurve.setCurve(maxCurveColor, curveSpacing);
                                                        maxCurve.setPoint(true, maxCurveColor, curveSpacing * 3);

                                                        minCurve.setCurveHelper(minHelper);
                                                        minCurve.setText(true, minCurveColor, textSize, curveMargin, false);
                                                        minCurve.setCurve(minCurveColor, curveSpacing);
                                                        minCurve.setPoint(true, minCurveColor, curveSpacing * 3);

                                                        // Every new holder gets the fixed column size from
                                                        // the fitting loop, so all columns match.
                                                        binding.getRoot().getLayoutParams().width = itemWidth;
                                                        binding.getRoot().getLayoutParams().height = itemHeight;

                                                        holder.tag = binding;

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
        }

        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Pool of day-and-night detail pages, keeping up to 5 of them. Each new page gets one item per
     * detail, taken from the owner's item pool. An inner class: the pool's constructor makes the
     * first pages, and the owner is already set then.
     */
    public final class DailyDetailsPage extends ViewPool {

        /**
         * Pages are created with the pager's first child as parent, and the pool keeps up to five
         * of them.
         */
        public DailyDetailsPage(ViewGroup pool) {
            super(R.layout.fragment_daily_details_page,
                  pool, 5);
        }

        @Override
        public final View create() {
            DailyDetailsFragment owner = DailyDetailsFragment.this;
            // The base class inflates the bare page; the detail rows are added below.
            View page = super.create();

            View dayDiv = page.findViewById(R.id.fragment_daily_details_page_day);
            LinearLayout dayRow = dayDiv.findViewById(R.id.fg_daily_div_item);

            // Only the icons are set here. Titles and values are filled by fillDetailsLayout in
            // bindHolder, which reuses these rows as existing children.
            for (int i = 0; i < owner.dayDetails.size(); i++) {
                View item = owner.viewPool.get();
                AppCompatImageView icon = item.findViewById(R.id.fragment_daily_details_item_iv_icon);
                icon.setImageResource(owner.dayDetails.get(i).iconRes);
                dayRow.addView(item);
            }

            // When nightDetails is empty no night rows are added. bindHolder then hides the night
            // panel, or adds rows when a later day has night data.
            View nightDiv = page.findViewById(R.id.fragment_daily_details_page_night);
            LinearLayout nightRow = nightDiv.findViewById(R.id.fg_daily_div_item);

            for (int i = 0; i < owner.nightDetails.size(); i++) {
                View item = owner.viewPool.get();
                AppCompatImageView icon = item.findViewById(R.id.fragment_daily_details_item_iv_icon);
                icon.setImageResource(owner.nightDetails.get(i).iconRes);
                nightRow.addView(item);
            }

            return page;
        }
    }
}
