/*
 * Builds the hourly forecast screen: a horizontal tab strip of hours, each drawing two curve
 * segments for temperature and feels-like, paired with a pager whose pages show one hour's details
 * in a grid. onCreateContentView binds the views, measures the tab area and registers the tab
 * listeners. applyItems then sets the city-zone date formats and gives both curve series one
 * shared value range, which bindItem and bindHolder depend on. The app bar's collapse progress,
 * kept in scrollProgress, is written by AppBarOffsetListener and read by applyTabTranslation and
 * updateCursor to slide tab contents and each tab's cursor. Tab holders keep their forecast in tag
 * and their cursor view in payload. Page holders keep their detail adapter in tag and their last
 * bound forecast in payload.
 */
package app.hourly;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.base.WeatherTabFragment;
import app.binding.HolderBinding;
import app.data.WeatherData;
import settings.DeviceUtils.DeviceInfo;
import settings.DeviceUtils;
import app.loading.FakeContainer;
import app.model.WeatherDetail;
import app.model.Observation;
import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import app.res.WeatherUiState;
import app.res.DrawableCache;
import binding.ToolbarBinding;
import androidx.core.math.MathUtils;
import androidx.viewbinding.ViewBindings;
import chart.PathCurveBase;
import ui.list.DataViewHolder;
import weather.radar.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class HourlyFragment extends WeatherTabFragment<HourlyForecast> {

    public static final int WAVE_CURVE_COLOR_OF_HIGH_TEMP = 0;

    /**
     * One pool shared by the inner grid of every page, so detail item views are recycled across
     * pages rather than per page.
     */
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Created in onCreateContentView and handed to the HourlyDetailAdapter of every page.
     */
    public ViewPool hourlyAdapter;
    public WeatherData weatherData;
    /**
     * Built in applyItems with Locale.US and the city's time zone; bindItem and bindHolder call
     * them, so they must be set first.
     */
    public SimpleDateFormat hourFormat, dayFormat, dateTimeFormat;
    public String today;

    public HolderBinding binding;
    public HashSet<View> fadingViews;
    /**
     * 0 when the app bar offset is 0, 1 when the offset reaches minus the full scroll range;
     * written by AppBarOffsetListener.
     */
    public float scrollProgress;
    /**
     * Width in pixels (16dp) of the fade band at each edge of the header views, used by
     * updateCursor.
     */
    public float edgeWidth;

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer fakeContainer) {
        // Colours and sizes must be ready before any tab holder is created, because
        // onTabHolderCreated copies them into each curve view.
        initWave();

        View root = inflater.inflate(R.layout.fragment_hourly_details, fakeContainer, false);
        // Each lookup first records its ID here, so if a lookup returns null the exception at the
        // end can name the view that was not found.
        int missingId = R.id.fg_hourly_div_tab;
        ConstraintLayout tabDiv = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.fg_hourly_div_tab);
        if (tabDiv != null) {
            missingId = R.id.fg_hourly_tab_AppBarLayout;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_AppBarLayout);
            if (appBar != null) {
                missingId = R.id.fg_hourly_tab_iv_feel_like;
                CachedImageView feelLikeIcon = (CachedImageView) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_iv_feel_like);
                if (feelLikeIcon != null) {
                    missingId = R.id.fg_hourly_tab_iv_temp;
                    CachedImageView tempIcon = (CachedImageView) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_iv_temp);
                    if (tempIcon != null) {
                        missingId = R.id.fg_hourly_tab_RecyclerView;
                        TabRecyclerView tabRecycler = (TabRecyclerView) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_RecyclerView);
                        if (tabRecycler != null) {
                            missingId = R.id.fg_hourly_tab_tv_feel_like;
                            FontScaleTextView feelLikeText = (FontScaleTextView) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_tv_feel_like);
                            if (feelLikeText != null) {
                                missingId = R.id.fg_hourly_tab_tv_temp;
                                FontScaleTextView tempText = (FontScaleTextView) ViewBindings.findChildViewById(root, R.id.fg_hourly_tab_tv_temp);
                                if (tempText != null) {
                                    missingId = R.id.fg_hourly_ViewPager;
                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.fg_hourly_ViewPager);
                                    if (pager != null) {
                                        missingId = R.id.layout_banner_ads;
                                        BannerAdsLayout bannerAds = (BannerAdsLayout) ViewBindings.findChildViewById(root, R.id.layout_banner_ads);
                                        if (bannerAds != null) {
                                            missingId = R.id.toolbar;
                                            View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
                                            if (toolbarView != null) {
                                                ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                binding = new HolderBinding((ConstraintLayout) root, tabDiv, appBar, feelLikeIcon, tempIcon,
                                                        tabRecycler, feelLikeText, tempText, pager, bannerAds, toolbar);
                                                try {
                                                    // If the base class reports no data, no content view
                                                    // is returned and the rest of the setup is skipped.
                                                    setupPager(appBar, tabRecycler, R.layout.fragment_hourly_details_tab, pager, R.layout.fragment_hourly_details_page);
                                                } catch (DataNotAvailableException e) {
                                                    return null;
                                                }

                                                // This RecyclerView is not added to the layout here;
                                                // it is only the parent handed to ViewPool.
                                                RecyclerView recyclerView = new RecyclerView(activity);

                                                // Screens narrower than 1000 px get two columns,
                                                // others three: 720 px gives 2, 1080 px gives 3.
                                                recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getDisplayMetrics().widthPixels < 1000 ? 2 : 3));

                                                hourlyAdapter = new ViewPool(R.layout.fragment_hourly_details_page_data_item, recyclerView, 170);

                                                // AppBarOffsetListener sets the alpha of these views
                                                // to 1 - scrollProgress as the app bar collapses.
                                                fadingViews = new HashSet<>();
                                                fadingViews.add(binding.subtitle);
                                                fadingViews.add((CachedImageView) binding.icon);
                                                fadingViews.add(binding.title);
                                                fadingViews.add(binding.imageView);

                                                // Size the tab area to a tab item measured without its curves
                                                View tabItemView = ViewInflater.inflate(activity.getLayoutInflater(), (TabRecyclerView) binding.recycler, R.layout.fragment_hourly_details_tab);
                                                // Marking both curve views GONE leaves them out of
                                                // the measurement, so the height comes from the text
                                                // and icons alone.
                                                tabItemView.findViewById(R.id.fg_hourly_tab_item_CurveItemView).setVisibility(View.GONE);
                                                tabItemView.findViewById(R.id.fg_hourly_tab_item_CurveItemView_feel_like).setVisibility(View.GONE);
                                                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                                // The width is forced to the item's layout-params
                                                // width and the height is unconstrained, so the
                                                // measured height is the item's natural height.
                                                tabItemView.measure(View.MeasureSpec.makeMeasureSpec(tabItemView.getLayoutParams().width, View.MeasureSpec.EXACTLY), heightSpec);
                                                int measuredHeight = tabItemView.getMeasuredHeight();
                                                ((ConstraintLayout) binding.header).setMinimumHeight(measuredHeight);

                                                // The listeners are registered only after binding is
                                                // assigned, since each of them reads
                                                // fragment.binding.
                                                configRecyclerView();

                                                return binding.getRootLayout();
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
        // Reached only when one of the lookups above returned null; missingId then holds that
        // view's ID.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Series for the two tab curves. applyItems gives both the same bounds, so a given degree sits
     * at the same height on either curve.
     */
    public HighTempSeries highHelper = new HighTempSeries();
    public LowTempSeries lowHelper = new LowTempSeries();
    public int highColor, lowColor, tvColor;
    public float strokeWidthWave, pointRadiusWave, tvSize;

    private void initWave() {
        highColor = activity.getResources().getColor(R.color.text_color_main_white);
        lowColor = activity.getResources().getColor(R.color.shape_color_light_blue);
        tvColor = activity.getResources().getColor(R.color.text_color_main_white);
        // Dp values are converted to pixels once for this display. The text size also follows the
        // theme text scale: a scale of 1.2 gives 15.6dp.
        strokeWidthWave = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getDisplayMetrics());
        pointRadiusWave = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, activity.getDisplayMetrics());
        tvSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.ThemeSettings.getTextScale() * 13, activity.getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getDisplayMetrics());
    }

    @Override
    public final void fillItems(WeatherData data, ArrayList hourlyForecasts, ArrayList dailyForecasts) {
        hourlyForecasts.addAll(data.getHourlyForecasts());
        // The hours still to come come from cityQuery, not straight from data.
        dailyForecasts.addAll(data.cityQuery.getHourlyList());
    }

    @Override
    public final void applyItems(WeatherData data, ArrayList items) {
        weatherData = data;
        setBackClickListener((CachedImageView) ((ToolbarBinding) binding.callback).backButton);
        ((MarqueeTextView) ((ToolbarBinding) binding.callback).titleView).setText(R.string.w_Hourly_HourlyForecast);
        ((MarqueeTextView) ((ToolbarBinding) binding.callback).titleView).append("·" + weatherData.cityData.cityName);

        // items must hold at least one forecast, or get(0) throws. The first forecast supplies the
        // detail list whose icons are preloaded, and it seeds the value range below.
        HourlyForecast forecast = (HourlyForecast) items.get(0);
        ArrayList details = new ArrayList<>(forecast.details);
        // Preload the detail icons into the shared drawable cache
        for (int i = 0; i < details.size(); i++) {
            // The cache is a shared static, so each read and each insert is synchronized on it.
            // Icons already cached are not loaded again, and a resource that loads as null is not
            // stored.
            int iconRes = ((WeatherDetail) details.get(i)).iconRes;
            boolean missing;
            synchronized (DrawableCache.drawableCache) {
                missing = DrawableCache.drawableCache.indexOfKey(iconRes) < 0;
            }
            if (missing) {
                Drawable drawable = ContextCompat.getDrawable(WeatherUiState.application, iconRes);
                if (drawable != null) {
                    synchronized (DrawableCache.drawableCache) {
                        DrawableCache.drawableCache.put(iconRes, drawable);
                    }
                }
            }
        }

        // Locale.US fixes names and digits regardless of the device locale. Each format uses the
        // city's time zone, so hours and dates match the city rather than the device.
        hourFormat = new SimpleDateFormat(DeviceInfo.getHourPattern(), Locale.US);
        hourFormat.setTimeZone(weatherData.cityData.timeZone);
        dayFormat = new SimpleDateFormat(DeviceInfo.getShortDatePattern(), Locale.US);
        dayFormat.setTimeZone(weatherData.cityData.timeZone);
        dateTimeFormat = new SimpleDateFormat(DeviceInfo.getDatePattern() + " " + DeviceInfo.getTimePattern(), Locale.US);
        dateTimeFormat.setTimeZone(weatherData.cityData.timeZone);
        // "today" is the current date in the city's zone; bindItem compares against it to
        // choose the "today" label.
        today = dayFormat.format(new Date());
        // The range spans both temperature and feels-like over all hours. Temperatures 10 and 12
        // with feels-like 8 and 14 give max 14 and min 8 for both curves.
        double temperature = ((HourlyForecast) items.get(0)).temperature;
        double feelsLike = ((HourlyForecast) items.get(0)).feelsLike;
        double maxValue = PathCurveBase.maxOf(temperature, feelsLike);
        double minValue = PathCurveBase.minOf(temperature, feelsLike);
        for (int i = 1; i < items.size(); i++) {
            double nextTemperature = ((HourlyForecast) items.get(i)).temperature;
            double nextFeelsLike = ((HourlyForecast) items.get(i)).feelsLike;
            maxValue = PathCurveBase.maxOf(maxValue, nextTemperature, nextFeelsLike);
            minValue = PathCurveBase.minOf(minValue, nextTemperature, nextFeelsLike);
        }
        highHelper.setRange(items, maxValue, minValue);
        lowHelper.setRange(items, maxValue, minValue);
    }

    @Override
    public final void bindHolder(@NonNull DataViewHolder holder, @NonNull Observation data) {
        // payload caches the forecast last bound to this page, so rebinding the same object does
        // nothing.
        HourlyForecast item = (HourlyForecast) data;
        if (holder.payload != item) {
            holder.payload = item;
            // tag holds the adapter made in onHolderCreated. Its lastItem identity check skips
            // rebuilding the grid when it already shows this forecast.
            HourlyDetailAdapter adapter = (HourlyDetailAdapter) holder.tag;
            if (item != adapter.lastItem) {
                adapter.lastItem = item;
                // The adapter gets a new list holding the details, so changes to that list leave
                // the forecast's own list untouched.
                adapter.updateItems(new ArrayList<>(item.details), false);
            }
            ((AppCompatImageView) holder.findView(R.id.fg_hourly_page_iv_weather)).setImageResource(item.iconRes);
            ((AppCompatTextView) holder.findView(R.id.fg_hourly_page_tv_temp)).setText(UnitFormatter.formatTemperature(item.temperature, false));
            ((AppCompatTextView) holder.findView(R.id.fg_hourly_page_tv_des)).setText(item.description);
            ((AppCompatTextView) holder.findView(R.id.fg_hourly_page_iv_time)).setText(dateTimeFormat.format(item.time));
        }
    }

    @Override
    public final void bindItem(@NonNull DataViewHolder holder, int position, @NonNull HourlyForecast data) {
        HourlyForecast item = (HourlyForecast) data;
        // tag holds the bound forecast, so the same object skips all rebinding. updateCursor reads
        // the forecast back from tag.
        if (holder.tag != item) {
            holder.tag = item;
            ((AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_time)).setText(hourFormat.format(item.time));
            ((AppCompatImageView) holder.findView(R.id.fg_hourly_tab_item_iv_weather)).setImageResource(item.iconRes);

            CurveItemView hightTemp = (CurveItemView) holder.findView(R.id.fg_hourly_tab_item_CurveItemView);
            CurveItemView lowTemp = (CurveItemView) holder.findView(R.id.fg_hourly_tab_item_CurveItemView_feel_like);
            // Each curve view is given its adapter position within the series set in
            // onTabHolderCreated.
            hightTemp.setPosition(position);
            lowTemp.setPosition(position);
            // The second argument is true for exactly one of the two curves: the one with the
            // higher value, with ties going to temperature. Temperature 20 with feels-like 22 sets
            // it only on the feels-like curve.
            hightTemp.setText(UnitFormatter.formatTemperature(item.temperature, false), item.temperature >= item.feelsLike, true);
            lowTemp.setText(UnitFormatter.formatTemperature(item.feelsLike, false), item.temperature < item.feelsLike, true);

            AppCompatTextView dateView = (AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_date);
            String dateText = dayFormat.format(item.time);
            // Both strings come from dayFormat in the city's zone. An hour on the city's current
            // date shows the today label on a yellow badge; other hours show their date on blue.
            if (today.equals(dateText)) {
                dateView.setText(R.string.w_Daily_today);
                dateView.setBackgroundResource(R.drawable.shape_hourly_tab_cursor_bg_yellow);
            } else {
                dateView.setText(dateText);
                dateView.setBackgroundResource(R.drawable.shape_hourly_tab_cursor_bg_blue);
            }

            AppCompatTextView precView = (AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_prec);
            Group group = (Group) holder.findView(R.id.fg_hourly_tab_item_group_prec);
            // A chance is shown only when it is 40 or more, so 35 hides the group. INVISIBLE
            // rather than GONE keeps the group's space in the layout.
            if (item.precipitationProbability >= 40) {
                group.setVisibility(View.VISIBLE);
                precView.setText(UnitFormatter.formatPercent(item.precipitationProbability));
            } else {
                group.setVisibility(View.INVISIBLE);
                precView.setText(null);
            }
        }
    }

    @Override
    public final void onHolderCreated(DataViewHolder holder) {
        // Each page hosts its own grid of details, with animations off and item views taken from
        // the fragment's shared pool.
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.fg_hourly_page_rv_items);
        recyclerView.setItemAnimator(null);
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getDisplayMetrics().widthPixels < 1000 ? 2 : 3));
        HourlyDetailAdapter adapter = new HourlyDetailAdapter(hourlyAdapter);
        recyclerView.setAdapter(adapter);
        // bindHolder casts tag back to HourlyDetailAdapter, so this must be set before any bind.
        holder.tag = adapter;
    }

    @Override
    public final void onTabHolderCreated(DataViewHolder holder) {
        CurveItemView hightTemp = (CurveItemView) holder.findView(R.id.fg_hourly_tab_item_CurveItemView);
        CurveItemView lowTemp = (CurveItemView) holder.findView(R.id.fg_hourly_tab_item_CurveItemView_feel_like);
        // Each curve view gets its series, colour, 2dp line and 6dp point radius from the values
        // set in initWave.
        hightTemp.setCurveHelper(highHelper);
        lowTemp.setCurveHelper(lowHelper);
        hightTemp.setCurve(highColor, strokeWidthWave);
        lowTemp.setCurve(lowColor, strokeWidthWave);
        hightTemp.setPoint(true, highColor, pointRadiusWave);
        lowTemp.setPoint(true, lowColor, pointRadiusWave);
        hightTemp.setText(true, tvColor, tvSize, 2, false);
        lowTemp.setText(true, tvColor, tvSize, 2, false);

        // payload holds the cursor view that updateCursor moves; until it is set, updateCursor
        // returns early.
        holder.payload = holder.findView(R.id.fg_hourly_tab_item_div_cursor);
    }

    private void configRecyclerView() {
        // The decoration draws the highlight under the indicator. The three listeners keep tab
        // translations and cursors in step with attaching, horizontal scrolling and app bar
        // collapse.
        CursorDecoration cursorDecoration = new CursorDecoration(this);
        ((TabRecyclerView) binding.recycler).addIndicatorHelper(cursorDecoration);

        TabAttachListener tabAttachListener = new TabAttachListener(this);
        ((TabRecyclerView) binding.recycler).addOnChildAttachStateChangeListener(tabAttachListener);
        TabScrollListener2 tabScrollListener = new TabScrollListener2(this);
        ((TabRecyclerView) binding.recycler).addOnScrollListener(tabScrollListener);
        AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this);
        ((TabRecyclerView) binding.recycler).addAppBarScrollHelper(appBarOffsetListener);

        edgeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getDisplayMetrics());
    }

    public static void applyTabTranslation(HourlyFragment fragment, DataViewHolder holder) {
        View time = holder.findView(R.id.fg_hourly_tab_item_tv_time);
        View prec = holder.findView(R.id.fg_hourly_tab_item_tv_prec);
        View precIv = holder.findView(R.id.fg_hourly_tab_item_iv_prec);
        View weatherIcon = holder.findView(R.id.fg_hourly_tab_item_iv_weather);
        View hightTemp = holder.findView(R.id.fg_hourly_tab_item_CurveItemView);
        View lowTemp = holder.findView(R.id.fg_hourly_tab_item_CurveItemView_feel_like);

        // Text and icons move down by the collapsed distance while the curves move up by the same
        // amount. Progress 0.5 with a 200 px range gives +100 px and -100 px.
        float translationY = fragment.scrollProgress * ((AppBarLayout) fragment.binding.appBar).getTotalScrollRange();
        time.setTranslationY(translationY);
        prec.setTranslationY(translationY);
        precIv.setTranslationY(translationY);
        weatherIcon.setTranslationY(translationY);
        // Squaring makes the curves fade faster than the header: at progress 0.5 the header alpha
        // is 0.5 but the curve alpha is 0.25.
        float left = 1f - fragment.scrollProgress;
        left *= left;
        hightTemp.setTranslationY(-translationY);
        hightTemp.setAlpha(left);
        lowTemp.setTranslationY(-translationY);
        lowTemp.setAlpha(left);
        // The cursor's vertical lift also depends on scrollProgress, so it is recomputed with the
        // new translation.
        fragment.updateCursor(holder);
    }

    /**
     * Slides the tab's cursor so it stays at the strip's leading edge, within the 24-hour span. It
     * then lifts the cursor vertically by app bar progress and by how far it overlaps the header
     * views.
     */
    public final void updateCursor(DataViewHolder holder) {
        HourlyForecast item = (HourlyForecast) holder.tag;
        View cursor = (View) holder.payload;
        // A width of 0 means the cursor is not laid out yet, so no position can be computed; later
        // attach and scroll events call this again.
        if (item == null || cursor == null || cursor.getWidth() == 0)
            return;

        boolean isRtl = cursor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int minX, maxX, space;
        // The clamp lets the cursor slide, in cursor widths, from its own item back to hour 0 and
        // forward to hour 23.
        if (isRtl) {
            maxX = cursor.getWidth() * item.hourIndex;
            minX = cursor.getWidth() * -(23 - item.hourIndex);
            // In right-to-left the leading edge is on the right, so space is the gap between the
            // item's right edge and the strip's right edge.
            space = ((TabRecyclerView) binding.recycler).getWidth() - holder.itemView.getRight();
        } else {
            // Left-to-right example: cursor width 100 and hourIndex 5 give a range of -500 to
            // 1800. An item whose left is -250 gets a translation of 250, putting the cursor at
            // the strip's left edge.
            minX = -item.hourIndex * cursor.getWidth();
            maxX = cursor.getWidth() * (23 - item.hourIndex);
            space = -holder.itemView.getLeft();
        }

        int translateX = MathUtils.clamp(space, minX, maxX);
        cursor.setTranslationX(translateX);

        int width = holder.itemView.getWidth();
        // left and right are the cursor's horizontal span in the strip's coordinates after the
        // translation.
        float left = holder.itemView.getLeft() + translateX;
        float right = width + left;
        // The header span runs from the icon to the title in left-to-right, and from the title to
        // the icon in right-to-left.
        float mLeft = isRtl ? binding.title.getLeft() : ((CachedImageView) binding.icon).getLeft();
        float mRight = isRtl ? ((CachedImageView) binding.icon).getRight() : binding.title.getRight();
        // 1 when the cursor is clear of the header views, fading to 0 within edgeWidth of their edges
        float progress = right > mLeft && left < mRight
                ? Math.min(edgeWidth + mLeft, right) < edgeWidth + mLeft
                ? (edgeWidth + mLeft - right) / edgeWidth
                : Math.max(mRight - edgeWidth, left) > mRight - edgeWidth
                ? (left - (mRight - edgeWidth)) / edgeWidth
                : 0
                : 1f;
        // A cursor ending at right 120, with mLeft 100 and edgeWidth 40, overlaps and gets
        // progress (140 - 120) / 40 = 0.5. With scrollProgress 0 that gives 0.5, so a 60 px title
        // lifts the cursor 30 px. When fully collapsed, scrollProgress 1 makes the value 1 and the
        // lift 0.
        float cursorTranslationY = scrollProgress + (1f - scrollProgress) * progress;
        cursor.setTranslationY(-binding.title.getHeight() * (1f - cursorTranslationY));
    }
}
