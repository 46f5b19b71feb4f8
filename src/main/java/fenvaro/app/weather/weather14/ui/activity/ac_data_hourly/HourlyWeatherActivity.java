/*
 * Shows one city's hourly forecast as a horizontal strip of tabs, each with a time, a weather icon
 * and a two-curve temperature segment, linked through a TabLayoutMediator to a ViewPager2 of
 * hourly pages. onCreate resolves the city repository from the intent extras and wires the
 * collapsing app bar, tab highlighting, and the page and tab-strip scroll callbacks. It then calls
 * loadHourlyItems, which rebuilds the curve scale, the date labels and the pager data, and the
 * repository listener repeats that load when hourly data changes. The mediator calls bindTab for
 * each position, which fills the tab now or later and records day-start positions in dateLabels.
 * updateDateOverlay reads dateLabels to slide two date badges over the strip as it scrolls, while
 * the app-bar offset fades the curves and shifts the tabs and badges.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_hourly;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;
import fenvaro.app.weather.app_base.cos_view.ScrollStateCoordinatorLayout;
import fenvaro.app.weather.app_base.cos_view.TabLayoutListeningScroll;
import fenvaro.app.weather.app_base.cos_view.curve.CurveViewHelper;
import fenvaro.app.weather.weather14.ui.cos_view.curve.CurveViewForDuoCurve;

import weather.radar.live.R;
import weathercore.data.CityWeatherRepository;
import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherlib.app.base.data.utils.TemperatureUtils;
import weatherlib.app.shared.ui.screens.hourly.adapter.HourlyPage;
import weatherlib.app.shared.ui.screens.hourly.adapter.HourlyPagerAdapter;
import accu.mapper.WeatherIconMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Assumes cityWeather is non-null in every method after onCreate, because onCreate finishes and
 * returns before any setup when the city id resolves to nothing.
 */
public class HourlyWeatherActivity extends WeatherActivityBase {
    public static final String TAG = HourlyWeatherActivity.class.getSimpleName();
    /**
     * Resolved from the "cityId" extra and used as the data source for each load, the city name in
     * the title and the time zone of all formats and calendars.
     */
    public CityWeatherRepository cityWeather;

    public AppCompatTextView titleText;

    public AppBarLayout appBarLayout;
    public View tabLayoutParent;
    public View annotationView;
    public NestedScrollView nestedScrollView;

    public TabLayoutListeningScroll tabLayout;
    public ViewPager2 viewPager;
    public HourlyPagerAdapter pagerAdapter;
    public List<HourlyPage.HourlyTabItem> tabList = new LinkedList<>();

    public ValueAnimator entranceAnimator;

    public SimpleDateFormat timeFormat;        // 文字化格式，用于格式化时间
    public SimpleDateFormat dateFormat;        // 文字化格式，用于格式化日期
    public SimpleDateFormat dateTimeFormat;    // 文字化格式，用于格式化完整的日期时间，用于标题

    /**
     * Blue plots the converted high temperature and yellow the converted low one. loadHourlyItems
     * gives both helpers the same list and the same max and min, so both curves share one vertical
     * scale.
     */
    public CurveViewHelper<HourlyWeatherEntity> blueCurveHelper;
    public CurveViewHelper<HourlyWeatherEntity> yellowCurveHelper;

    public ScrollStateCoordinatorLayout scrollStateLayout;
    /**
     * Set from the "hourlyId" extra and consumed by the next loadHourlyItems, which then resets it
     * to -1 so later reloads keep the current page.
     */
    public int pendingHourlyId;

    /**
     * Expanded fraction of the curve area, written by the offset listener: 1 is fully expanded and
     * 0 fully collapsed. scrollDoneRun reads it.
     */
    public float headerF;
    public Handler handler = new Handler();
    /**
     * Posted 250 ms after nested scrolling stops. With the 0.333 threshold, a header left at
     * headerF 0.5 animates open and one at 0.2 animates shut.
     */
    public Runnable scrollDoneRun = new Runnable() {
        @Override
        public void run() {
            // A header resting exactly open or shut needs no snap, so both end values are skipped.
            if (headerF != 0 && headerF != 1) {
                // 表头停在展开与收起之间时，按比例自动展开或收起
                nestedScrollView.scrollBy(0, 0);
                if (headerF > 0.333f) {
                    appBarLayout.setExpanded(true, true);
                } else {
                    appBarLayout.setExpanded(false, true);
                }
            }
        }
    };

    /**
     * Carries only the two extras onCreate reads. "startTime" is absent, so onCreate falls back to
     * the current nanoTime.
     */
    public static Intent startActivityIntent(AppCompatActivity appCompatActivity, int city_id, int hourlyId) {
        Intent intent = new Intent(appCompatActivity, HourlyWeatherActivity.class);
        intent.putExtra("cityId", city_id);
        intent.putExtra("hourlyId", hourlyId);
        return intent;
    }

    /**
     * Makes the entrance animation run at most once per creation. startEntranceAnimation clears it
     * when it starts the animator.
     */
    public boolean firstShow = true;
    /**
     * Pager index chosen by the last load. bindTab builds tabs near this index at once and defers
     * the rest.
     */
    public int currentIndex = -1;
    /**
     * Holds the deferred TabViewLoader posts, which run 1500 ms after binding.
     */
    public Handler delayHandler = new Handler();

    /**
     * The ahead badge shows the date of the day currently at the strip's start. The behind badge
     * carries the next day's label and slides in from the side. dateBackgroundImage is the ahead
     * badge's background: yellow for the first day, blue for later days.
     */
    public AppCompatImageView dateBackgroundImage;
    public View dateAheadView;
    public View dateBehindView;
    public AppCompatTextView dateAheadText;
    public AppCompatTextView dateBehindText;

    /**
     * Custom view of tab 0. Its width serves as the width of every tab in the overlay math, and
     * the overlay does nothing until this is set.
     */
    public View firstTabView;

    /**
     * Every TabViewLoader adds its time, icon and curve views here so the offset listener can move
     * and fade them together. Both lists are cleared at each load, before the mediator rebinds.
     */
    public ArrayList<View> tabViews = new ArrayList<>();
    public ArrayList<View> curveViews = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read only to measure how long onCreate took.
        long startTime = getIntent().getLongExtra("startTime", System.nanoTime());
        cityWeather = CityWeatherRepository.getByCityId(getIntent().getIntExtra("cityId", -1));

        // Finishing before setContentView means none of the views below exist, so nothing else in
        // onCreate may run.
        if (cityWeather == null) {
            finish();
            return;
        }

        pendingHourlyId = getIntent().getIntExtra("hourlyId", -1);
        setContentView(R.layout.activity_hourly_weather);

        // 移除窗口背景
        getWindow().setBackgroundDrawable(null);

        AppCompatImageView iv_back = findViewById(R.id.toolbar_normal_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleText = findViewById(R.id.toolbar_normal_tv_title);
        titleText.setText(getString(R.string.w14_Hourly_HourlyForecast) + "·" + cityWeather.getCity().getName());

        tabLayout = findViewById(R.id.ac_hourly_TabLayout);
        viewPager = findViewById(R.id.ac_hourly_ViewPager);

        // ViewPager2 hosts its pages in an inner RecyclerView at child 0. Turning off nested
        // scrolling there and on the pager stops page scrolling from dispatching nested scroll to
        // the coordinator layout.
        View childAt = viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            ((RecyclerView) childAt).setNestedScrollingEnabled(false);
        }
        viewPager.setNestedScrollingEnabled(false);
        appBarLayout = findViewById(R.id.ac_hourly_AppBarLayout);
        tabLayoutParent = findViewById(R.id.ac_hourly_TabLayout_parent);
        annotationView = findViewById(R.id.ac_hourly_annotation);
        nestedScrollView = findViewById(R.id.ac_hourly_NestedScrollView);
        dateAheadView = findViewById(R.id.hourly_ac_tab_date_ahead);
        dateBehindView = findViewById(R.id.hourly_ac_tab_date_behind);
        dateAheadText = dateAheadView.findViewById(R.id.tv_date);
        dateBehindText = dateBehindView.findViewById(R.id.tv_date);
        dateBackgroundImage = dateAheadView.findViewById(R.id.item_rv_hourly_ac_tab_tv_date_place_bg);
        AppCompatImageView iv_date = dateBehindView.findViewById(R.id.item_rv_hourly_ac_tab_tv_date_place_bg);
        // Parks the behind badge far off-screen until updateDateOverlay first positions it.
        dateBehindView.setTranslationX(-100000);
        dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_yellow);

        // The offset runs from 0 when fully expanded to minus the curve height when collapsed,
        // because the container's minimum height is the tab height minus the curve height.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Measuring is deferred until tab 0 has a custom view, so it runs on the first offset
            // change after that view is attached.
            boolean needsMeasure = true;
            int curveOffset = 1;
            int tabHeight = 1;
            float offsetScale = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 表头收缩时，曲线淡出，日期和Tab内容随偏移平移
                String message = "onOffsetChanged: " + verticalOffset;

                if (needsMeasure) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        needsMeasure = false;
                        View customView = tabAt.getCustomView();
                        View view = customView.findViewById(R.id.item_rv_hourly_ac_tab_CurveItemView);
                        tabHeight = customView.getHeight();
                        // Height of the tab without its curve, e.g. a 200 px tab with a 120 px
                        // curve gives 80. The header can collapse at most the other 120 px.
                        curveOffset = tabHeight - view.getHeight();
                        tabLayoutParent.setMinimumHeight(curveOffset);
                        // 8 dp of extra downward shift applied in full at complete collapse, e.g.
                        // 24 px at density 3.
                        offsetScale = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                    }
                }

                // Collapsed fraction of the curve height, e.g. offset -30 with a 120 px curve
                // gives f 0.25 and headerF 0.75.
                float f = (0 - verticalOffset) / (float) (tabHeight - curveOffset);
                headerF = 1 - f;

                // Curves and annotation reach full transparency at half collapse: f 0.25 gives
                // alpha 0.5, and f 0.6 gives -0.2, clamped to 0.
                float a = 1 - 2 * f;
                if (a > 1) {
                    a = 1;
                }
                if (a < 0) {
                    a = 0;
                }
                for (View curveView : curveViews) {
                    curveView.setAlpha(a);
                }
                annotationView.setAlpha(a);
                // Moves the tabs and badges down by as much as the bar moved up, so they stay in
                // view while the curves scroll away, plus a share of offsetScale. For example,
                // offset -30, f 0.25 and 24 px give 30 + 6 = 36 px.
                float i = (0 - verticalOffset) + f * offsetScale;
                dateAheadView.setTranslationY(i);
                dateBehindView.setTranslationY(i);
                for (View tabView : tabViews) {
                    tabView.setTranslationY(i);
                }
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        pagerAdapter = new HourlyPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The true argument is autoRefresh, so tabs are rebuilt and bindTab runs again for each
        // position whenever the adapter's data changes.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
                tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                bindTab(tab, position);
            }
        });
        tabLayoutMediator.attach();

        // Tab选中状态的高亮切换
        tabLayout.setSelectedTabIndicator(null);
        // Null checks are needed because a deferred tab has no custom view until its TabViewLoader
        // runs. That loader then sets the highlight itself from the pager's current item.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    View view = tab.getCustomView().findViewById(R.id.item_rv_hourly_ac_tab_bg_highlight);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    AppCompatTextView timeView = tab.getCustomView().findViewById(R.id.item_rv_hourly_ac_tab_tv_time);
                    if (timeView != null) {
                        timeView.setTextColor(getResources().getColor(R.color.text_color_main_yellow));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    View view = tab.getCustomView().findViewById(R.id.item_rv_hourly_ac_tab_bg_highlight);
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    AppCompatTextView timeView = tab.getCustomView().findViewById(R.id.item_rv_hourly_ac_tab_tv_time);
                    if (timeView != null) {
                        timeView.setTextColor(getResources().getColor(R.color.text_color_main));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // While the pager drags, the tab strip follows it, so the date badges are repositioned on
        // every scroll frame.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateDateOverlay();
            }

            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position <= pagerAdapter.getItemCount()) {
                    // Replaces the initial forecast heading with the selected hour's date and
                    // time, formatted in the city's time zone.
                    String format = dateTimeFormat.format(new Date(pagerAdapter.getHourlyItem(position).getTimeMillis()));
                    titleText.setText(format);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Covers scrolling the tab strip by hand. While the pager is moving, onPageScrolled
        // already updates the overlay.
        tabLayout.setOnScrollChangedListener(new TabLayoutListeningScroll.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    updateDateOverlay();
                }
            }
        });
        // Each stop of nested scrolling cancels the previous snap post before posting a new one,
        // so only the last stop within 250 ms triggers a snap.
        scrollStateLayout = findViewById(R.id.ac_hourly_ScrollStateCoordinatorLayout);
        scrollStateLayout.setOnNestedScrollStateChangeListener(
                new ScrollStateCoordinatorLayout.OnNestedScrollStateChangeListener() {
                    @Override
                    public void onNestedScrollStateChanged(boolean isNestedScrolling) {
                        if (!isNestedScrolling) {
                            handler.removeCallbacks(scrollDoneRun);
                            handler.postDelayed(scrollDoneRun, 250);
                        }
                    }
                });

        // 获取时间和日期的文字化格式，标题使用日期+时间
        timeFormat = DailyWeatherUtils.getTimeFormat(cityWeather.getCity().getTimeZone());
        dateFormat = DailyWeatherUtils.getDateFormat(cityWeather.getCity().getTimeZone());
        // Joins the date and time patterns with a space, uses the default locale, and then
        // switches the formatter to the city's zone.
        dateTimeFormat = new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern(), Locale.getDefault());
        dateTimeFormat.setTimeZone(cityWeather.getCity().getTimeZone());

        // These helpers must exist before loadHourlyItems runs, because that method hands them the
        // list and range.
        blueCurveHelper = new CurveViewHelper<HourlyWeatherEntity>() {
            @Override
            public float getItemValue(HourlyWeatherEntity item) {
                return (float) TemperatureUtils.convertTemperature(item.getHighTemperature());
            }
        };
        yellowCurveHelper = new CurveViewHelper<HourlyWeatherEntity>() {
            @Override
            public float getItemValue(HourlyWeatherEntity item) {
                return (float) TemperatureUtils.convertTemperature(item.getLowTemperature());
            }
        };

        // Registered before the first load and removed in onDestroy.
        cityWeather.addDataSetListener(dataListener);
        loadHourlyItems();

        // Runs 0 to 1 over 750 ms with deceleration. applyHeaderProgress(0) first hides the tabs
        // and annotation above their place, and the animation starts 1000 ms later.
        entranceAnimator = ValueAnimator.ofFloat(0, 1);
        entranceAnimator.setDuration(750);
        entranceAnimator.setInterpolator(new DecelerateInterpolator());
        entranceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHeaderProgress(animation.getAnimatedFraction());
            }
        });
        applyHeaderProgress(0);
        firstShow = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceAnimation();
            }
        }, 1000);
        // Raising the offscreen limit only after 2 s keeps neighbouring pages from being built
        // during the first layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(2);
            }
        }, 2000);

        String message = "onCreate:useTime=" + ((System.nanoTime() - startTime) / 1e6f);
    }

    // 应用进度设置
    public final void applyHeaderProgress(float progress) {
        // Returns if tabLayout is still null, which is only possible if this runs before onCreate
        // has looked up the tab strip.
        if (tabLayout == null) {
            return;
        }
        // 按照进度移动Y轴，实现动画效果；
        float height = tabLayout.getHeight();
        float offset = -(1 - progress) * height; // 最高处负偏移，最靠下则移动到正常
        // Example: a 150 px strip at progress 0.4 sits 90 px above its place at alpha 0.4. At
        // progress 1 it is back in place and opaque.
        tabLayout.setTranslationY(offset);
        tabLayout.setAlpha(progress);

        annotationView.setTranslationY(offset);
        annotationView.setAlpha(progress);
    }

    // Tab和注释的进入动画
    public void startEntranceAnimation() {
        // Leaves a null animator alone and starts the animation at most once per creation.
        if (firstShow && entranceAnimator != null) {
            firstShow = false;
            entranceAnimator.start();
        }
    }

    public final CityWeatherRepository.DataSetListener dataListener = new CityWeatherRepository.DataSetListener() {
        @Override
        public void onDataChanged(int flag) {
            // Reloads only when the flag has the bit of value 4 set. Other data changes and status
            // updates are ignored.
            if ((flag & 4) != 0) {
                loadHourlyItems();
            }
        }

        @Override
        public void onStatusChanged(int status) {
        }
    };

    @Override
    public void onDestroy() {
        // cityWeather is null here when onCreate finished early, because the listener was then
        // never registered.
        if (cityWeather != null) {
            cityWeather.removeDataSetListener(dataListener);
        }
        tabList.clear();
        if (entranceAnimator != null) {
            entranceAnimator.cancel();
            entranceAnimator.removeAllUpdateListeners();
        }
        super.onDestroy();
    }

    // 配置Tab项
    public final void bindTab(TabLayout.Tab tab, int position) {
        // Guards against the mediator asking for positions past the adapter's data.
        if (position >= pagerAdapter.getItemCount()) {
            return;
        }
        HourlyWeatherEntity hourlyData = pagerAdapter.getHourlyItem(position);
        if (hourlyData == null) {
            return;
        }

        // Tab 0 and tabs within six places of currentIndex are built at once; the rest wait 1500
        // ms. For example, with currentIndex 10, positions 0 and 4 through 16 are immediate and
        // position 17 is deferred.
        TabViewLoader tabViewLoader = new TabViewLoader(tab, position, hourlyData);
        if (position == 0 || Math.abs(currentIndex - position) <= 6) {
            tabViewLoader.run();
        } else {
            delayHandler.postDelayed(tabViewLoader, 1500);
        }

        // A day starts at hour 0 in the city's zone, and that position gets the formatted date.
        // Position 0 is always labelled today, which overwrites a date label when it also falls at
        // midnight.
        Calendar calendar = Calendar.getInstance(cityWeather.getCity().getTimeZone());
        calendar.setTimeInMillis(hourlyData.getTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            dateLabels.put(position, dateFormat.format(new Date(hourlyData.getTimeMillis())));
        }
        if (position == 0) {
            dateLabels.put(position, getString(R.string.w14_Daily_today));
        }

        if (position == 0) {
            // Read after run() above, which for position 0 always runs synchronously, so the
            // custom view is already set.
            firstTabView = tab.getCustomView();
        }
    }

    /**
     * Builds one tab's custom view. Setting it on the tab is the last step, so the tab shows only
     * a fully filled view.
     */
    public class TabViewLoader implements Runnable {

        public TabLayout.Tab tab;
        public int position;

        public HourlyWeatherEntity entity;

        public TabViewLoader(TabLayout.Tab tab, int position, HourlyWeatherEntity entity) {
            this.tab = tab;
            this.position = position;
            this.entity = entity;
        }

        @Override
        public void run() {
            View customView = getLayoutInflater().inflate(
                    R.layout.item_rv_hourly_ac_tab, tabLayout, false);
            AppCompatTextView tvTime = customView.findViewById(R.id.item_rv_hourly_ac_tab_tv_time);
            AppCompatImageView ivIcon = customView.findViewById(R.id.item_rv_hourly_ac_tab_iv_icon);
            View bgHighlight = customView.findViewById(R.id.item_rv_hourly_ac_tab_bg_highlight);

            // Registered views join the offset listener's translations from the next offset
            // change.
            tabViews.add(tvTime);
            tabViews.add(ivIcon);

            tvTime.setText(timeFormat.format(entity.getTimeMillis()));
            ivIcon.setImageResource(WeatherIconMapper.getIconResource(entity.getWeatherCode()));

            // Highlight comes from the pager's current item, because a selection event fired
            // before this view existed could not style it.
            if (position == viewPager.getCurrentItem()) {
                bgHighlight.setVisibility(View.VISIBLE);
                tvTime.setTextColor(getResources().getColor(R.color.text_color_main_yellow));
            } else {
                bgHighlight.setVisibility(View.INVISIBLE);
                tvTime.setTextColor(getResources().getColor(R.color.text_color_main));
            }

            // 绘制温度曲线
            CurveViewForDuoCurve curveView = customView.findViewById(R.id.item_rv_hourly_ac_tab_CurveItemView);
            curveView.setHelperBlue(blueCurveHelper);
            curveView.setHelperYellow(yellowCurveHelper);

            String dayTempHigh = TemperatureUtils.formatTemperature(entity.getHighTemperature(), false);
            String dayTempLow = TemperatureUtils.formatTemperature(entity.getLowTemperature(), false);
            curveView.setPosition(position, dayTempLow, dayTempHigh);

            // Added so the offset listener fades this curve with the others.
            curveViews.add(curveView);

            tab.setCustomView(customView);
        }
    }

    /**
     * Maps tab index to date text. SparseArray keeps keys in ascending order, so keyAt(0) is the
     * earliest day start and keyAt(size - 1) the last.
     */
    public SparseArray<String> dateLabels = new SparseArray<>();

    /**
     * Keeps a sticky date badge over the tab strip. dateLabels maps tab index to date text;
     * dateState caches what is drawn (-1 no labels, -2 one label, -3 past the last day start,
     * otherwise the index of the next day start) so texts and images are only reset on change.
     */
    public final void updateDateOverlay() {
        // The right-to-left strip uses mirrored scroll and translation math.
        boolean rightToLeft = tabLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (rightToLeft) {
            updateDateOverlayRtl();
            return;
        }
        // With no labels, both badges are slid off the left edge by their own width.
        if (dateLabels.size() == 0) {
            if (dateState != -1) {
                dateState = -1;
                dateAheadView.setTranslationX(-dateAheadView.getWidth());
                dateBehindView.setTranslationX(-dateBehindView.getWidth());
            }
            return;
        }
        // A single label means the whole strip is one day, so the ahead badge stays pinned with
        // the yellow background.
        if (dateLabels.size() == 1) {
            if (dateState != -2) {
                dateState = -2;
                dateBehindView.setTranslationX(-dateBehindView.getWidth());
                dateAheadView.setTranslationX(0);
                dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_yellow);
                dateAheadText.setText(dateLabels.valueAt(0));
            }
            return;
        }
        int scrollX = tabLayout.getScrollX();
        if (firstTabView == null) {
            return;
        }
        // Every tab is taken to be as wide as tab 0, so a day start's pixel position is its index
        // times this width.
        int tabWidth = firstTabView.getWidth();
        // Past the last day start, only that day can be at the strip's start, so it shows alone in
        // blue.
        if (scrollX > dateLabels.keyAt(dateLabels.size() - 1) * tabWidth) {
            if (dateState != -3) {
                dateState = -3;
                dateBehindView.setTranslationX(-dateBehindView.getWidth());
                dateAheadView.setTranslationX(0);
                dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_blue);
                dateAheadText.setText(dateLabels.valueAt(dateLabels.size() - 1));
            }
            return;
        }
        // Finds the first later day start still to the right of the scroll. For example, with
        // width 100, labels at 0, 14 and 38, and scrollX 1250, index 14 gives 1400 > 1250, so
        // ahead shows label 0 and behind shows label 14 in yellow.
        for (int i = 1; i < dateLabels.size(); i++) {
            int index = dateLabels.keyAt(i);
            int distance = index * tabWidth;
            if (distance > scrollX) {
                if (index != dateState) {
                    dateState = index;
                    dateAheadText.setText(dateLabels.valueAt(i - 1));
                    dateBehindText.setText(dateLabels.valueAt(i));
                    // i == 1 means the ahead badge shows the first day, which gets the yellow
                    // background.
                    if (i == 1) {
                        dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_yellow);
                    } else {
                        dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_blue);
                    }
                }
                // Continuing the example, 1400 - 1250 = 150 puts the behind badge 150 px in. At
                // scrollX 1330 it is 70, below the 100 px width, so the ahead badge moves to -30
                // as if pushed out.
                distance = distance - scrollX;
                dateBehindView.setTranslationX(distance);
                if (distance < tabWidth) {
                    dateAheadView.setTranslationX(-(tabWidth - distance));
                } else {
                    dateAheadView.setTranslationX(0);
                }
                return;
            }
        }
    }

    /**
     * Mirrors updateDateOverlay with offsets measured from the right. Hidden badges move off the
     * right edge, and positive and negative translations swap.
     */
    public final void updateDateOverlayRtl() {
        if (dateLabels.size() == 0) {
            if (dateState != -1) {
                dateState = -1;
                dateAheadView.setTranslationX(dateAheadView.getWidth());
                dateBehindView.setTranslationX(dateBehindView.getWidth());
            }
            return;
        }
        if (dateLabels.size() == 1) {
            if (dateState != -2) {
                dateState = -2;
                dateBehindView.setTranslationX(dateBehindView.getWidth());
                dateAheadView.setTranslationX(0);
                dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_yellow);
                dateAheadText.setText(dateLabels.valueAt(0));
            }
            return;
        }
        if (firstTabView == null) {
            return;
        }
        int tabWidth = firstTabView.getWidth();
        // Converts the scroll position into distance scrolled from the strip's start. For example,
        // 40 tabs of 100 px, a 1000 px strip and getScrollX 3000 give 0.
        int scrollX = tabLayout.getTabCount() * tabWidth - tabLayout.getWidth() - tabLayout.getScrollX();
        if (scrollX > dateLabels.keyAt(dateLabels.size() - 1) * tabWidth) {
            if (dateState != -3) {
                dateState = -3;
                dateBehindView.setTranslationX(dateBehindView.getWidth());
                dateAheadView.setTranslationX(0);
                dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_blue);
                dateAheadText.setText(dateLabels.valueAt(dateLabels.size() - 1));
            }
            return;
        }
        for (int i = 1; i < dateLabels.size(); i++) {
            int index = dateLabels.keyAt(i);
            int distance = index * tabWidth;
            if (distance > scrollX) {
                if (index != dateState) {
                    dateState = index;
                    dateAheadText.setText(dateLabels.valueAt(i - 1));
                    dateBehindText.setText(dateLabels.valueAt(i));
                    if (i == 1) {
                        dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_yellow);
                    } else {
                        dateBackgroundImage.setImageResource(R.drawable.bg_hourly_tab_date_blue);
                    }
                }
                distance = distance - scrollX;
                // Negated so the behind badge comes in from the left as the next day approaches.
                dateBehindView.setTranslationX(-distance);
                if (distance < tabWidth) {
                    dateAheadView.setTranslationX(tabWidth - distance);
                } else {
                    dateAheadView.setTranslationX(0);
                }
                return;
            }
        }
    }

    /**
     * Reset to 0 on each load. 0 matches no cached state, since the loop's keys come after the
     * first key and so are above 0, and the -1 to -3 states are negative; the next update
     * therefore redraws.
     */
    public int dateState = 0;

    /**
     * Runs from onCreate and from the data listener. The collected views and labels are cleared
     * first because the mediator rebinds every tab when new data reaches the adapter.
     */
    public final void loadHourlyItems() {
        curveViews.clear();
        tabViews.clear();
        dateLabels.clear();
        dateState = 0;

        ArrayList<HourlyWeatherEntity> list = DailyWeatherUtils.getHourlyList(cityWeather);

        // Starting at ±1000, max takes an item's larger value whenever either value exceeds it,
        // and min takes its smaller value whenever either is below it. The range is then converted
        // the same way as the curve values.
        double max = -1000, min = 1000;
        for (HourlyWeatherEntity item : list) {
            if (max < item.getLowTemperature() || max < item.getHighTemperature()) {
                max = (float) Math.max(item.getLowTemperature(), item.getHighTemperature());
            }
            if (min > item.getLowTemperature() || min > item.getHighTemperature()) {
                min = (float) Math.min(item.getLowTemperature(), item.getHighTemperature());
            }
        }
        float maxValue = (float) TemperatureUtils.convertTemperature(max);
        float minValue = (float) TemperatureUtils.convertTemperature(min);
        blueCurveHelper.setItemList(list, maxValue, minValue);
        yellowCurveHelper.setItemList(list, maxValue, minValue);

        // A pending id picks its matching row. If there is no match and the adapter is still
        // empty, as on the first load, index 0 is used.
        currentIndex = -1;
        if (pendingHourlyId != -1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getHourlyId() == pendingHourlyId) {
                    currentIndex = i;
                    break;
                }
            }
        }
        if (currentIndex == -1 && pagerAdapter.getItemCount() == 0) {
            currentIndex = 0;
        }

        // A chosen index is applied with the data and jumped to without animation.
        if (currentIndex >= 0) {
            pagerAdapter.setNewDataWithSelection(list, currentIndex);
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            // Otherwise the current page is kept, clamped to the new last index, e.g. page 30 with
            // 24 rows becomes 23.
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= list.size()) {
                currentItem = list.size() - 1;
            }
            currentIndex = currentItem;
            pagerAdapter.setNewData(list);
        }

        // Cleared so a later reload does not jump back to the launch hour.
        pendingHourlyId = -1;
    }
}
