/*
 * Builds and runs the main weather screen: a drawer layout that holds a side navigation panel, a
 * toolbar and a horizontally swiped pager with one vertically scrolling page per city.
 * onCreateContentView must run first: it finds the required views, fills the drawer items,
 * pre-creates one view factory per card type, wires the pager, adapter, observers and toolbar
 * navigators, and then asks WeatherDataManager to refresh all cities. For each city,
 * buildCityPages returns an ordered list of integer card types, createPageView builds the page
 * shell and createRecyclerAdapter turns each type into a card holder, so the type numbers in these
 * methods have to match. onShow and onHide add and remove a purchase-state listener, and that
 * listener and onShow show or hide the premium drawer entry through the shared promotionLayout
 * field. Each view lookup done here follows one pattern: a missing view ends the lookup and throws
 * a NullPointerException that names the missing resource ID.
 */
package app.card;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.app.weather.weather_14.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_14.cos_view.WeatherAnimView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.base_view.ads._LifecycleAdsView;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.app.weather.weather14.ui.cos_view.CityNavigatorView;
import fenvaro.app.weather.weather14.ui.cos_view.CityTitleNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.base.CityPagerFragment;
import app.base.CityViewHolder;
import app.base.PageChangeListener;
import app.base.DataChangeObserver;
import app.binding.CardBinding;
import app.binding.CurveBinding;
import app.binding.DayPanelBinding;
import app.binding.HolderListBinding;
import app.binding.HolderTopBinding;
import app.binding.MainSunBinding;
import app.binding.WeatherPageBinding;
import app.binding.WeatherPagerBinding;
import app.common.NavItemBinding;
import app.data.WeatherData;
import app.data.WeatherDataManager;
import app.loading.FakeContainer;
import app.shared.BarBinding;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Objects;

import weather.radar.live.R;

/**
 * City pager fragment for the weather screen. It supplies the concrete layouts, the card type list
 * and the card holders that the CityPagerFragment base asks for through the overridden factory and
 * callback methods below.
 */
public class WeatherPagerFragment extends CityPagerFragment {

    public final static int INITIAL_INDEX = 0;
    /**
     * buildCityPages reads this flag each time it builds a list, so changing it affects only lists
     * built afterwards; while it is false, every city page holds just the type 1 card.
     */
    public boolean showExtended = false; // 为 true 时才加载顶部卡片之外的其余卡片

    /**
     * Assigned in onCreateContentView only after all eight required children are found. onShow,
     * isProgressEnabled and onCityListChanged dereference it, so they depend on that method having
     * completed.
     */
    public WeatherPagerBinding binding;
    /**
     * Stays null unless every header child of the navigation view is found; it is set just before
     * the drawer items get their icons, titles and click listeners.
     */
    public DayPanelBinding navBinding;       // 侧边导航栏视图集合
    /**
     * Root view of the premium drawer item, taken from navBinding during onCreateContentView.
     * onShow and promotionListener both write its visibility, so neither may run before the
     * content view exists.
     */
    public ConstraintLayout promotionLayout; // 白金入口的布局视图

    /**
     * Empty override: this fragment adds no tab refresh behaviour of its own.
     */
    @Override
    public final void refreshTabs() {}

    /**
     * Empty override: there is no tab state to reset in this fragment.
     */
    @Override
    public final void resetTabState() {}


    /**
     * Runs the base onShow first, then syncs the premium entry with the current purchase state
     * before it registers the listener, so the entry is correct at once and also tracks later
     * changes. An open drawer is closed, so the screen does not reappear with the side panel still
     * out.
     */
    @Override
    public final void onShow() {
        super.onShow();

        // 设置白金入口的显示/隐藏
        promotionLayout.setVisibility(PromotionFunctionManager.isPurchased() ? View.GONE : View.VISIBLE);
        // Paired with the removal in onHide. Because the listener dereferences promotionLayout, it
        // must be registered only after onCreateContentView has set that field.
        PromotionFunctionManager.listeners.add(promotionListener); // 监听内购状态改变
        // 关闭侧边导航栏
        if (((DrawerLayout) binding.root).isDrawerOpen(Gravity.START)) ((DrawerLayout) binding.root).closeDrawer(Gravity.START);
    }

    /**
     * Closes the side drawer if it is open and reports true to tell the caller that this call
     * handled the request; when the drawer is already closed, nothing changes and false is
     * returned.
     */
    @Override
    public final boolean isProgressEnabled() {
        if (((DrawerLayout) binding.root).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout) binding.root).closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /**
     * Inflates the content root without attaching it to the FakeContainer, binds its children and
     * the drawer header, then configures the pager. It returns the DrawerLayout root on success or
     * throws when a required view is absent.
     */
    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer parent) {
        /* 内容根布局 */
        View contentRoot = inflater.inflate(R.layout.fragment_weather_pager, parent, false);

        /* 内容根布局的子视图，缺少任一视图时抛出异常 */
        int missingId;
        // Labeled block used as a guard chain: missingId is set before each lookup, and a null
        // result breaks out of the block, skipping the return and reaching the throw, whose
        // message names whichever ID was recorded last.
        contentViews:
        {
            missingId = R.id.BannerAdsLayout;
            // findChildViewById searches below contentRoot for each ID. A wrong view class in the
            // layout would fail at the cast with a ClassCastException, not with the missing-view
            // message.
            BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(contentRoot, R.id.BannerAdsLayout);
            if (bannerAdsLayout == null) break contentViews;
            missingId = R.id.fg_weather_NavigationView;
            NavigationView fg_weather_NavigationView = (NavigationView) ViewBindings.findChildViewById(contentRoot, R.id.fg_weather_NavigationView);
            if (fg_weather_NavigationView == null) break contentViews;
            missingId = R.id.fg_weather_ViewPager;
            ViewPager fg_weather_ViewPager = (ViewPager) ViewBindings.findChildViewById(contentRoot, R.id.fg_weather_ViewPager);
            if (fg_weather_ViewPager == null) break contentViews;
            missingId = R.id.toolbar;
            ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(contentRoot, R.id.toolbar);
            if (toolbar == null) break contentViews;
            missingId = R.id.toolbar_btn_menu;
            CachedImageView toolbar_btn_menu = (CachedImageView) ViewBindings.findChildViewById(contentRoot, R.id.toolbar_btn_menu);
            if (toolbar_btn_menu == null) break contentViews;
            missingId = R.id.toolbar_btn_radar;
            FrameLayout toolbar_btn_radar = (FrameLayout) ViewBindings.findChildViewById(contentRoot, R.id.toolbar_btn_radar);
            if (toolbar_btn_radar == null) break contentViews;
            missingId = R.id.toolbar_PointNavigatorView;
            CityNavigatorView toolbar_PointNavigatorView = (CityNavigatorView) ViewBindings.findChildViewById(contentRoot, R.id.toolbar_PointNavigatorView);
            if (toolbar_PointNavigatorView == null) break contentViews;
            missingId = R.id.toolbar_TitleNavigatorView;
            CityTitleNavigatorView toolbar_TitleNavigatorView = (CityTitleNavigatorView) ViewBindings.findChildViewById(contentRoot, R.id.toolbar_TitleNavigatorView);
            if (toolbar_TitleNavigatorView == null) break contentViews;
            // Built only once all eight content views exist. The root is cast to DrawerLayout, so
            // fragment_weather_pager must have a DrawerLayout as its root element.
            binding = new WeatherPagerBinding(((DrawerLayout) contentRoot), bannerAdsLayout, fg_weather_NavigationView, fg_weather_ViewPager, toolbar, toolbar_btn_menu, toolbar_btn_radar, toolbar_PointNavigatorView, toolbar_TitleNavigatorView);
            // Sets the drawer panel width to two thirds of the display width, truncated by the int
            // cast: on a 1080 px wide display, 0.66 × 1080 = 712.8, which becomes 712 px.
            fg_weather_NavigationView.getLayoutParams().width = (int) (0.66f * activity.getDisplayMetrics().widthPixels);
            /* 内容根布局的子视图 - 导航布局 */
            View headerView = ((NavigationView) binding.navigationView).getHeaderView(0);
            // Second guard chain for the navigation header, the first header view of the
            // NavigationView. A failure here throws using headerView's resources instead of
            // contentRoot's.
            headerViews:
            {
                missingId = R.id.fg_weather_nav_bg;
                View fg_weather_nav_bg = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_bg);
                if (fg_weather_nav_bg == null) break headerViews;
                missingId = R.id.fg_weather_nav_city_management;
                View fg_weather_nav_city_management = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_city_management);
                if (fg_weather_nav_city_management == null) break headerViews;
                // Each drawer entry is wrapped in a NavItemBinding. Its icon, title and root are
                // filled in below, after navBinding exists.
                NavItemBinding cityManagementItem = NavItemBinding.bind(fg_weather_nav_city_management);
                missingId = R.id.fg_weather_nav_current_weather;
                View fg_weather_nav_current_weather = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_current_weather);
                if (fg_weather_nav_current_weather == null) break headerViews;
                NavItemBinding currentWeatherItem = NavItemBinding.bind(fg_weather_nav_current_weather);
                missingId = R.id.fg_weather_nav_daily_weather;
                View fg_weather_nav_daily_weather = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_daily_weather);
                if (fg_weather_nav_daily_weather == null) break headerViews;
                NavItemBinding dailyWeatherItem = NavItemBinding.bind(fg_weather_nav_daily_weather);
                missingId = R.id.fg_weather_nav_hourly_weather;
                View fg_weather_nav_hourly_weather = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_hourly_weather);
                if (fg_weather_nav_hourly_weather == null) break headerViews;
                NavItemBinding hourlyWeatherItem = NavItemBinding.bind(fg_weather_nav_hourly_weather);
                missingId = R.id.fg_weather_nav_iv_head;
                AppCompatImageView fg_weather_nav_iv_head = (AppCompatImageView) ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_iv_head);
                if (fg_weather_nav_iv_head == null) break headerViews;
                missingId = R.id.fg_weather_nav_NestedScrollView;
                LinearLayout fg_weather_nav_NestedScrollView = (LinearLayout) ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_NestedScrollView);
                if (fg_weather_nav_NestedScrollView == null) break headerViews;
                missingId = R.id.fg_weather_nav_premium;
                View fg_weather_nav_premium = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_premium);
                if (fg_weather_nav_premium == null) break headerViews;
                // The premium entry's root becomes promotionLayout further down, which is why
                // onShow and promotionListener can hide this item after a purchase.
                NavItemBinding premiumItem = NavItemBinding.bind(fg_weather_nav_premium);
                missingId = R.id.fg_weather_nav_rate_for_us;
                View fg_weather_nav_rate_for_us = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_rate_for_us);
                if (fg_weather_nav_rate_for_us == null) break headerViews;
                NavItemBinding rateForUsItem = NavItemBinding.bind(fg_weather_nav_rate_for_us);
                missingId = R.id.fg_weather_nav_settings;
                View fg_weather_nav_settings = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_settings);
                if (fg_weather_nav_settings == null) break headerViews;
                NavItemBinding settingsItem = NavItemBinding.bind(fg_weather_nav_settings);
                missingId = R.id.fg_weather_nav_share;
                View fg_weather_nav_share = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_share);
                if (fg_weather_nav_share == null) break headerViews;
                NavItemBinding shareItem = NavItemBinding.bind(fg_weather_nav_share);
                missingId = R.id.fg_weather_nav_widget;
                View fg_weather_nav_widget = ViewBindings.findChildViewById(headerView, R.id.fg_weather_nav_widget);
                if (fg_weather_nav_widget == null) break headerViews;
                NavItemBinding widgetItem = NavItemBinding.bind(fg_weather_nav_widget);
                // Created only when all eleven header children were found; the drawer item setup
                // that follows reads its fields, so it cannot move above this line.
                navBinding = new DayPanelBinding(((ConstraintLayout) headerView), fg_weather_nav_bg, cityManagementItem, currentWeatherItem, dailyWeatherItem, hourlyWeatherItem, fg_weather_nav_iv_head, fg_weather_nav_NestedScrollView, premiumItem, rateForUsItem, settingsItem, shareItem, widgetItem);
                /* 导航布局 - 城市管理 */
                ((CachedImageView) cityManagementItem.icon).setImageResource(R.drawable.ic_ac_main_nav_manage);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navCityManagement).title).setText(R.string.w_Manager_LocationManagement);
                ((NavItemBinding) navBinding.navCityManagement).getRoot().setOnClickListener(new WeatherActionClickListener(this));
                /* 导航布局 - 逐时预报 */
                ((CachedImageView) ((NavItemBinding) navBinding.navHourlyWeather).icon).setImageResource(R.drawable.ic_ac_main_nav_hourly);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navHourlyWeather).title).setText(R.string.w_Hourly_HourlyForecast);
                ((NavItemBinding) navBinding.navHourlyWeather).getRoot().setOnClickListener(new CityDetailClickListener(this));
                /* 导航布局 - 逐天预报 */
                ((CachedImageView) ((NavItemBinding) navBinding.navDailyWeather).icon).setImageResource(R.drawable.ic_ac_main_nav_daily);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navDailyWeather).title).setText(R.string.w_Daily_DailyForecast);
                ((NavItemBinding) navBinding.navDailyWeather).getRoot().setOnClickListener(new CityForecastClickListener(this));
                /* 导航布局 - 当前天气 */
                ((CachedImageView) ((NavItemBinding) navBinding.navCurrentWeather).icon).setImageResource(R.drawable.ic_ac_main_nav_today_weather);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navCurrentWeather).title).setText(R.string.w_CurrentWeather_title);
                ((NavItemBinding) navBinding.navCurrentWeather).getRoot().setOnClickListener(new CityRouteClickListener(this));
                /* 导航布局 - 桌面小组件 */
                ((CachedImageView) ((NavItemBinding) navBinding.navWidget).icon).setImageResource(R.drawable.ic_ac_main_nav_widgets);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navWidget).title).setText(R.string.w_Widget_settings);
                ((NavItemBinding) navBinding.navWidget).getRoot().setOnClickListener(new ForecastNavClickListener(this));
                /* 导航布局 - 设置 */
                ((CachedImageView) ((NavItemBinding) navBinding.navSettings).icon).setImageResource(R.drawable.ic_ac_main_nav_settings);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navSettings).title).setText(R.string.w_Settings_title);
                ((NavItemBinding) navBinding.navSettings).getRoot().setOnClickListener(new ReportNavClickListener(this));
                /* 导航布局 - 白金 */
                promotionLayout = ((NavItemBinding) navBinding.navPremium).getRoot();
                ((CachedImageView) ((NavItemBinding) navBinding.navPremium).icon).setImageResource(R.drawable.ic_common_platinum);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navPremium).title).setText(R.string.w_Platinum_PurchasePlatinum);
                ((NavItemBinding) navBinding.navPremium).getRoot().setOnClickListener(new PlatinumClickListener(this));
                /* 导航布局 - 分享 */
                ((CachedImageView) ((NavItemBinding) navBinding.navShare).icon).setImageResource(R.drawable.ic_ac_main_nav_share);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navShare).title).setText(R.string.w_Settings_share);
                ((NavItemBinding) navBinding.navShare).getRoot().setOnClickListener(new ShareClickListener(this));
                /* 导航布局 - 好评 */
                ((CachedImageView) ((NavItemBinding) navBinding.navRateForUs).icon).setImageResource(R.drawable.ic_ac_main_nav_rate_for_us);
                ((MarqueeTextView) ((NavItemBinding) navBinding.navRateForUs).title).setText(R.string.w_Settings_RateThisApp);
                ((NavItemBinding) navBinding.navRateForUs).getRoot().setOnClickListener(new PromotionClickListener(this));

                /* 全部卡片类型，用于预先创建视图工厂 */
                ArrayList<CityViewHolder.PositionHolder> positionList = new ArrayList<>();
                // List of every card type, in the same numbering that createRecyclerAdapter
                // switches on. It is used only to pre-create view factories. Its order matters:
                // the entry at index 0 (type 1) is the one that gets extra pre-built holders in
                // the loop below.
                positionList.add(new CityViewHolder.PositionHolder(1));
                positionList.add(new CityViewHolder.PositionHolder(2));
                positionList.add(new CityViewHolder.PositionHolder(3));
                positionList.add(new CityViewHolder.PositionHolder(4));
                positionList.add(new CityViewHolder.PositionHolder(5));
                positionList.add(new CityViewHolder.PositionHolder(6));
                positionList.add(new CityViewHolder.PositionHolder(7));
                positionList.add(new CityViewHolder.PositionHolder(8));
                positionList.add(new CityViewHolder.PositionHolder(9));
                positionList.add(new CityViewHolder.PositionHolder(10));
                positionList.add(new CityViewHolder.PositionHolder(11));
                positionList.add(new CityViewHolder.PositionHolder(12));
                positionList.add(new CityViewHolder.PositionHolder(13));
                positionList.add(new CityViewHolder.PositionHolder(14));
                positionList.add(new CityViewHolder.PositionHolder(15));
                // Type -1 is the bottom card that createRecyclerAdapter builds from
                // fragment_weather_holder_bottom.
                positionList.add(new CityViewHolder.PositionHolder(-1));

                // Stores the pager in the inherited field before the factories and the adapter are
                // created.
                pager = (ViewPager) binding.viewPager;
                // Replaces both the method parameter and the inherited inflater field with the
                // activity's inflater, so the factories created below and later base class code
                // use the same inflater.
                inflater = this.inflater = activity.getLayoutInflater();

                /* 构建视图工厂并放入集合 */
                final RecyclerView container = new RecyclerView(activity);
                // RecyclerView created only to act as the parent for the pre-created factories. It
                // gets a vertical LinearLayoutManager so that item layouts inflated against it get
                // the layout parameters of a vertical list.
                container.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                final int size = positionList.size();
                for (int i = 0; i < size; i++) {
                    // PositionHolder.value holds the card type number that becomes both the
                    // factory's view type and its key in pageLoaders.
                    final int viewType = positionList.get(i).value;
                    // 如果集合内没有该类型的视图工厂，则创建
                    if (pageLoaders.indexOfKey(viewType) < 0) {
                        // 第一种卡片按城市数量（最多 3 个）预建，其余只预建 1 个
                        int fixedDefaultHolder = 1;
                        // Type 1 sits at index 0, so only the top card sizes its pre-built holder
                        // count from the city count: 5 cities give min(5, 3) = 3, 2 cities give 2,
                        // and 0 cities give 0.
                        if (i == 0) {
                            fixedDefaultHolder = Math.min(WeatherDataManager.getCityCount(), 3);
                        }
                        // Each factory receives this fragment, the inflater, the placeholder
                        // RecyclerView, its view type and the number of holders to build ahead of
                        // time.
                        final CityPagerFragment.PageViewFactory pageViewFactory = new CityPagerFragment.PageViewFactory(this, inflater, container, viewType, fixedDefaultHolder);
                        // Keyed by view type. The indexOfKey check above means a factory that
                        // already exists for a type is kept and not replaced by a new one.
                        pageLoaders.put(viewType, pageViewFactory);
                    }
                }

                // ViewPager raises any limit below 1 to its default of 1, so the pages on each
                // side of the current one are still kept built.
                pager.setOffscreenPageLimit(0);
                // Page selection and scroll events go to a PageChangeListener given this fragment.
                pager.addOnPageChangeListener(new PageChangeListener(this));
                // The adapter is stored both in a local variable and in the inherited adapter
                // field. The data set observer is registered before setAdapter, so it is attached
                // before the pager starts using the adapter.
                CityPagerFragment.CityPagerAdapter pagerAdapter = adapter = new CityPagerFragment.CityPagerAdapter(this, pager);
                pagerAdapter.registerDataSetObserver(new DataChangeObserver(this));
                pager.setAdapter(adapter);

                // Posted to the main looper, so the banner lifecycle binding runs in a later
                // message on the main thread, after this method has returned and the content view
                // has been handed back.
                new Handler(Looper.getMainLooper()).post(new BannerLifecycleBinder(this));

                ((CityTitleNavigatorView) binding.toolbarTitleNavigatorView).setupWithViewPager((ViewPager) binding.viewPager);
                ((CityNavigatorView) binding.toolbarPointNavigatorView).setupWithViewPager((ViewPager) binding.viewPager);

                ((ConstraintLayout) binding.toolbar).addOnLayoutChangeListener(new PaddingLayoutListener(this));

                ((CachedImageView) binding.toolbarBtnMenu).setOnClickListener(new DrawerOpenClickListener(this));
                ((FrameLayout) binding.toolbarBtnRadar).setOnClickListener(new DrawerLocateClickListener(this));
                ((CityTitleNavigatorView) binding.toolbarTitleNavigatorView).setOnClickListener(new ShareClickListener2(this));

                // Triggers a refresh of every city's data only after the pager, adapter, observers
                // and toolbar navigators are set up.
                WeatherDataManager.refreshAll();

                // Success path: the DrawerLayout root is returned from inside both labeled blocks,
                // so neither throw below runs.
                return (DrawerLayout) binding.root;
            }
            // Reached only by a break out of headerViews. getResourceName gives the full name in
            // package:type/entry form, for example ending in id/fg_weather_nav_share when that
            // item is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(headerView.getResources().getResourceName(missingId)));
        }
        // Reached only by a break out of contentViews, before any header lookup, so the name comes
        // from contentRoot's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(contentRoot.getResources().getResourceName(missingId)));
    }



    /**
     * 按卡片类型创建对应的卡片视图
     */
    @Override
    public final WeatherCardViewHolder createRecyclerAdapter(LayoutInflater inflater, RecyclerView parent, int viewType) {

        // Maps each card type to its holder. Types -1, 1, 2, 3, 4 and 10 inflate and check their
        // views here; types 5 to 9 and 11 to 15 let the holder class inflate its own view. Any
        // other type falls through to a null result, so callers must handle null.
        switch (viewType) {
            // Bottom card with the platinum and preview buttons. Its six required views go through
            // the same guard pattern as onCreateContentView.
            case -1: {
                // The host activity is cast to MainActivity for every holder, so this fragment can
                // only be hosted by that activity.
                MainActivity mainActivity = (MainActivity) activity;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_bottom, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.holder_bottom_btn_platinum;
                    ConstraintLayout holder_bottom_btn_platinum = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.holder_bottom_btn_platinum);
                    if (holder_bottom_btn_platinum == null) break views;
                    missingId = R.id.holder_bottom_btn_preview;
                    ConstraintLayout holder_bottom_btn_preview = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.holder_bottom_btn_preview);
                    if (holder_bottom_btn_preview == null) break views;
                    missingId = R.id.holder_bottom_tv_platinum;
                    FontScaleTextView holder_bottom_tv_platinum = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_bottom_tv_platinum);
                    if (holder_bottom_tv_platinum == null) break views;
                    missingId = R.id.holder_bottom_tv_preview;
                    FontScaleTextView holder_bottom_tv_preview = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_bottom_tv_preview);
                    if (holder_bottom_tv_preview == null) break views;
                    missingId = R.id.holder_iv_more_platinum;
                    CachedImageView holder_iv_more_platinum = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_iv_more_platinum);
                    if (holder_iv_more_platinum == null) break views;
                    missingId = R.id.holder_iv_more_preview;
                    CachedImageView holder_iv_more_preview = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_iv_more_preview);
                    if (holder_iv_more_preview == null) break views;
                    // The final constructor argument 1 is passed as is to CardBinding together
                    // with the two buttons, their labels and their arrow images.
                    CardBinding cardBinding = new CardBinding((ConstraintLayout) itemView, holder_bottom_btn_platinum, holder_bottom_btn_preview, holder_bottom_tv_platinum, holder_bottom_tv_preview, holder_iv_more_platinum, holder_iv_more_preview, 1);
                    return new PlatinumCardHolder(cardBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            // Top current-conditions card. Besides its plain views, it binds two daily rows
            // through CurveBinding.bindDailyGroup, one for holder_top_div_daily_0 and one for
            // holder_top_div_daily_1.
            case 1: {
                MainActivity mainActivity = (MainActivity) activity;
                int defaultZero = CurrentConditionsCard.DEFAULT_ZERO;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_top, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.holder_top_div_alert;
                    ConstraintLayout holder_top_div_alert = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.holder_top_div_alert);
                    if (holder_top_div_alert == null) break views;
                    missingId = R.id.holder_top_div_aqi;
                    ConstraintLayout holder_top_div_aqi = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.holder_top_div_aqi);
                    if (holder_top_div_aqi == null) break views;
                    missingId = R.id.holder_top_div_daily_0;
                    View holder_top_div_daily_0 = ViewBindings.findChildViewById(itemView, R.id.holder_top_div_daily_0);
                    if (holder_top_div_daily_0 == null) break views;
                    // Each daily row view is bound right after it is found, so a later missing
                    // view still throws without any binding having been used.
                    CurveBinding daily0 = CurveBinding.bindDailyGroup(holder_top_div_daily_0);
                    missingId = R.id.holder_top_div_daily_1;
                    View holder_top_div_daily_1 = ViewBindings.findChildViewById(itemView, R.id.holder_top_div_daily_1);
                    if (holder_top_div_daily_1 == null) break views;
                    CurveBinding daily1 = CurveBinding.bindDailyGroup(holder_top_div_daily_1);
                    missingId = R.id.holder_top_div_wind;
                    ConstraintLayout holder_top_div_wind = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.holder_top_div_wind);
                    if (holder_top_div_wind == null) break views;
                    missingId = R.id.holder_top_group_headline;
                    Group holder_top_group_headline = (Group) ViewBindings.findChildViewById(itemView, R.id.holder_top_group_headline);
                    if (holder_top_group_headline == null) break views;
                    missingId = R.id.holder_top_iv_alert;
                    CachedImageView holder_top_iv_alert = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_alert);
                    if (holder_top_iv_alert == null) break views;
                    missingId = R.id.holder_top_iv_aqi;
                    CachedImageView holder_top_iv_aqi = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_aqi);
                    if (holder_top_iv_aqi == null) break views;
                    missingId = R.id.holder_top_iv_headline;
                    CachedImageView holder_top_iv_headline = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_headline);
                    if (holder_top_iv_headline == null) break views;
                    missingId = R.id.holder_top_iv_max_temp;
                    CachedImageView holder_top_iv_max_temp = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_max_temp);
                    if (holder_top_iv_max_temp == null) break views;
                    missingId = R.id.holder_top_iv_min_temp;
                    CachedImageView holder_top_iv_min_temp = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_min_temp);
                    if (holder_top_iv_min_temp == null) break views;
                    missingId = R.id.holder_top_iv_wind;
                    CachedImageView holder_top_iv_wind = (CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_top_iv_wind);
                    if (holder_top_iv_wind == null) break views;
                    missingId = R.id.holder_top_tv_alert;
                    FontScaleTextView holder_top_tv_alert = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_alert);
                    if (holder_top_tv_alert == null) break views;
                    missingId = R.id.holder_top_tv_aqi;
                    FontScaleTextView holder_top_tv_aqi = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_aqi);
                    if (holder_top_tv_aqi == null) break views;
                    missingId = R.id.holder_top_tv_des;
                    FontScaleTextView holder_top_tv_des = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_des);
                    if (holder_top_tv_des == null) break views;
                    missingId = R.id.holder_top_tv_headline;
                    FontScaleTextView holder_top_tv_headline = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_headline);
                    if (holder_top_tv_headline == null) break views;
                    missingId = R.id.holder_top_tv_headline_ANCHOR;
                    FontScaleTextView holder_top_tv_headline_ANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_headline_ANCHOR);
                    if (holder_top_tv_headline_ANCHOR == null) break views;
                    missingId = R.id.holder_top_tv_max_temp;
                    FontScaleTextView holder_top_tv_max_temp = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_max_temp);
                    if (holder_top_tv_max_temp == null) break views;
                    missingId = R.id.holder_top_tv_min_temp;
                    FontScaleTextView holder_top_tv_min_temp = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_min_temp);
                    if (holder_top_tv_min_temp == null) break views;
                    missingId = R.id.holder_top_tv_temp;
                    FontScaleTextView holder_top_tv_temp = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_temp);
                    if (holder_top_tv_temp == null) break views;
                    missingId = R.id.holder_top_tv_wind;
                    FontScaleTextView holder_top_tv_wind = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_top_tv_wind);
                    if (holder_top_tv_wind == null) break views;
                    missingId = R.id.holder_top_WeatherAnimView;
                    WeatherAnimView holder_top_WeatherAnimView = (WeatherAnimView) ViewBindings.findChildViewById(itemView, R.id.holder_top_WeatherAnimView);
                    if (holder_top_WeatherAnimView == null) break views;
                    HolderTopBinding topBinding = new HolderTopBinding((ConstraintLayout) itemView,
                            holder_top_div_alert, holder_top_div_aqi, daily0, daily1, holder_top_div_wind,
                            holder_top_group_headline, holder_top_iv_alert, holder_top_iv_aqi, holder_top_iv_headline, holder_top_iv_max_temp,
                            holder_top_iv_min_temp, holder_top_iv_wind, holder_top_tv_alert, holder_top_tv_aqi, holder_top_tv_des,
                            holder_top_tv_headline, holder_top_tv_headline_ANCHOR, holder_top_tv_max_temp, holder_top_tv_min_temp, holder_top_tv_temp,
                            holder_top_tv_wind, holder_top_WeatherAnimView);
                    // All twenty-one child views, two of them as daily row bindings, go into a
                    // single HolderTopBinding that the card receives.
                    return new CurrentConditionsCard(topBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            // Hourly card. holder_iv_more and holder_tv_more must be present but are not stored;
            // only the more button, the list and the title go into the binding.
            case 2: {
                MainActivity mainActivity = (MainActivity) activity;
                int defaultZero = HourlyCard.DEFAULT_ZERO;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_hourly, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.holder_btn_more;
                    View holder_btn_more = ViewBindings.findChildViewById(itemView, R.id.holder_btn_more);
                    if (holder_btn_more == null) break views;
                    missingId = R.id.holder_hourly_RecyclerView;
                    RecyclerView holder_hourly_RecyclerView = (RecyclerView) ViewBindings.findChildViewById(itemView, R.id.holder_hourly_RecyclerView);
                    if (holder_hourly_RecyclerView == null) break views;
                    missingId = R.id.holder_iv_more;
                    if ((CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_iv_more) == null) break views;
                    missingId = R.id.holder_tv_more;
                    if ((FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_more) == null) break views;
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView holder_tv_title = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_title);
                    if (holder_tv_title == null) break views;
                    // Same HolderListBinding type as the daily card below, but with a final
                    // argument of 1 instead of 0; the list comes from holder_hourly_RecyclerView.
                    HolderListBinding listBinding = new HolderListBinding((ConstraintLayout) itemView, holder_btn_more, holder_hourly_RecyclerView, holder_tv_title, 1);
                    return new HourlyCard(listBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            // Daily card. Its layout uses the same more button and title IDs as the hourly card
            // and differs only in the list ID, holder_daily_RecyclerView.
            case 3: {
                MainActivity mainActivity = (MainActivity) activity;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_daily, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.holder_btn_more;
                    View holder_btn_more = ViewBindings.findChildViewById(itemView, R.id.holder_btn_more);
                    if (holder_btn_more == null) break views;
                    missingId = R.id.holder_daily_RecyclerView;
                    RecyclerView holder_daily_RecyclerView = (RecyclerView) ViewBindings.findChildViewById(itemView, R.id.holder_daily_RecyclerView);
                    if (holder_daily_RecyclerView == null) break views;
                    missingId = R.id.holder_iv_more;
                    if ((CachedImageView) ViewBindings.findChildViewById(itemView, R.id.holder_iv_more) == null) break views;
                    missingId = R.id.holder_tv_more;
                    if ((FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_more) == null) break views;
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView holder_tv_title = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_title);
                    if (holder_tv_title == null) break views;
                    HolderListBinding listBinding = new HolderListBinding((ConstraintLayout) itemView, holder_btn_more, holder_daily_RecyclerView, holder_tv_title, 0);
                    return new DailyForecastHolder(listBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            // Sun and moon card. The moonrise label is checked for presence but not stored, while
            // the moonset, sunrise and sunset labels are passed into the binding.
            case 4: {
                MainActivity mainActivity = (MainActivity) activity;
                int defaultZero = SunriseCard.DEFAULT_ZERO;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_sun_moon, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.guideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(itemView, R.id.guideline);
                    if (guideline == null) break views;
                    missingId = R.id.holder_sun_moon_MainSunBridgeView;
                    MainSunBridgeView holder_sun_moon_MainSunBridgeView = (MainSunBridgeView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_MainSunBridgeView);
                    if (holder_sun_moon_MainSunBridgeView == null) break views;
                    missingId = R.id.holder_sun_moon_tv_moonrise;
                    if ((MarqueeTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_moonrise) == null) break views;
                    missingId = R.id.holder_sun_moon_tv_moonrise_value;
                    FontScaleTextView holder_sun_moon_tv_moonrise_value = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_moonrise_value);
                    if (holder_sun_moon_tv_moonrise_value == null) break views;
                    missingId = R.id.holder_sun_moon_tv_moonset;
                    MarqueeTextView holder_sun_moon_tv_moonset = (MarqueeTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_moonset);
                    if (holder_sun_moon_tv_moonset == null) break views;
                    missingId = R.id.holder_sun_moon_tv_moonset_value;
                    FontScaleTextView holder_sun_moon_tv_moonset_value = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_moonset_value);
                    if (holder_sun_moon_tv_moonset_value == null) break views;
                    missingId = R.id.holder_sun_moon_tv_sunrise;
                    MarqueeTextView holder_sun_moon_tv_sunrise = (MarqueeTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_sunrise);
                    if (holder_sun_moon_tv_sunrise == null) break views;
                    missingId = R.id.holder_sun_moon_tv_sunrise_value;
                    FontScaleTextView holder_sun_moon_tv_sunrise_value = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_sunrise_value);
                    if (holder_sun_moon_tv_sunrise_value == null) break views;
                    missingId = R.id.holder_sun_moon_tv_sunset;
                    MarqueeTextView holder_sun_moon_tv_sunset = (MarqueeTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_sunset);
                    if (holder_sun_moon_tv_sunset == null) break views;
                    missingId = R.id.holder_sun_moon_tv_sunset_value;
                    FontScaleTextView holder_sun_moon_tv_sunset_value = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_sun_moon_tv_sunset_value);
                    if (holder_sun_moon_tv_sunset_value == null) break views;
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView holder_tv_title = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_title);
                    if (holder_tv_title == null) break views;
                    // The guideline and the MainSunBridgeView are passed along with the time
                    // texts, so the layout must contain both.
                    MainSunBinding sunBinding = new MainSunBinding((ConstraintLayout) itemView,
                            guideline, holder_sun_moon_MainSunBridgeView, holder_sun_moon_tv_moonrise_value, holder_sun_moon_tv_moonset, holder_sun_moon_tv_moonset_value,
                            holder_sun_moon_tv_sunrise, holder_sun_moon_tv_sunrise_value, holder_sun_moon_tv_sunset, holder_sun_moon_tv_sunset_value, holder_tv_title);
                    return new SunriseCard(sunBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            case 5:
                // From here on, except for type 10, each card builds its own view from the
                // inflater and parent, so any missing-view handling happens in those holder
                // classes.
                return new TemperatureCard(inflater, parent, (MainActivity) activity, this);
            case 6:
                // Types 6, 7 and 9 share MultiDetailCard and differ only in the last argument: 2,
                // 0 and 1.
                return new MultiDetailCard(inflater, parent, (MainActivity) activity, this, 2);
            case 7:
                return new MultiDetailCard(inflater, parent, (MainActivity) activity, this, 0);
            case 8:
                return new AirQualityHolder(inflater, parent, (MainActivity) activity, this);
            case 9:
                return new MultiDetailCard(inflater, parent, (MainActivity) activity, this, 1);
            // UV index card. It reuses NavItemBinding through a constructor that takes the title,
            // a BarBinding bound from holder_uv_index_div_bar and the constant 3.
            case 10: {
                MainActivity mainActivity = (MainActivity) activity;
                int defaultZero = UvIndexCard.DEFAULT_ZERO;
                View itemView = inflater.inflate(R.layout.fragment_weather_holder_uv_index, parent, false);
                int missingId;
                views:
                {
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView holder_tv_title = (FontScaleTextView) ViewBindings.findChildViewById(itemView, R.id.holder_tv_title);
                    if (holder_tv_title == null) break views;
                    missingId = R.id.holder_uv_index_div_bar;
                    View holder_uv_index_div_bar = ViewBindings.findChildViewById(itemView, R.id.holder_uv_index_div_bar);
                    if (holder_uv_index_div_bar == null) break views;
                    BarBinding barBinding = BarBinding.bind(holder_uv_index_div_bar);
                    NavItemBinding uvBinding = new NavItemBinding((ConstraintLayout) itemView, holder_tv_title, barBinding, 3);
                    return new UvIndexCard(uvBinding, mainActivity, this);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            }
            case 11:
                return new RadarHolder(inflater, parent, (MainActivity) activity, this);
            case 12:
                return new EarthquakeHolder(inflater, parent, (MainActivity) activity, this);
            case 13:
                return new JmaReportHolder(inflater, parent, (MainActivity) activity, this);
            case 14:
                return new JmaMapHolder(inflater, parent, (MainActivity) activity, this);
            case 15:
                return new VolcanoHolder(inflater, parent, (MainActivity) activity, this);
            // Unknown view types leave the switch and reach the null return below.
            default:
                break;
        }
        return null;
    }

    /**
     * Builds the shell of one city page. The layout root must itself be a
     * SwipeRefreshConstrainLayout, because it is cast at once and not looked up.
     */
    @Override
    public final WeatherListPage createPageView(LayoutInflater inflater, ViewPager parent) {
        View pageView = inflater.inflate(R.layout.fragment_weather_page, parent, false);
        int missingId;
        views:
        {
            missingId = R.id.fg_main_page_div_drag_up;
            ConstraintLayout fg_main_page_div_drag_up = (ConstraintLayout) ViewBindings.findChildViewById(pageView, R.id.fg_main_page_div_drag_up);
            if (fg_main_page_div_drag_up == null) break views;
            missingId = R.id.fg_main_page_iv_drag_up;
            // The drag-up image only has to exist; it is not passed into WeatherPageBinding.
            if ((CachedImageView) ViewBindings.findChildViewById(pageView, R.id.fg_main_page_iv_drag_up) == null) break views;
            missingId = R.id.fg_main_page_tv_drag_up;
            FontScaleTextView fg_main_page_tv_drag_up = (FontScaleTextView) ViewBindings.findChildViewById(pageView, R.id.fg_main_page_tv_drag_up);
            if (fg_main_page_tv_drag_up == null) break views;
            missingId = R.id.fg_weather_btn_preview;
            ConstraintLayout fg_weather_btn_preview = (ConstraintLayout) ViewBindings.findChildViewById(pageView, R.id.fg_weather_btn_preview);
            if (fg_weather_btn_preview == null) break views;
            missingId = R.id.fg_weather_div_loading;
            ConstraintLayout fg_weather_div_loading = (ConstraintLayout) ViewBindings.findChildViewById(pageView, R.id.fg_weather_div_loading);
            if (fg_weather_div_loading == null) break views;
            missingId = R.id.fg_weather_iv_loading;
            CachedImageView fg_weather_iv_loading = (CachedImageView) ViewBindings.findChildViewById(pageView, R.id.fg_weather_iv_loading);
            if (fg_weather_iv_loading == null) break views;
            SwipeRefreshConstrainLayout swipeRefreshLayout = (SwipeRefreshConstrainLayout) pageView;
            missingId = R.id.fg_weather_RecyclerView;
            RecyclerView fg_weather_RecyclerView = (RecyclerView) ViewBindings.findChildViewById(pageView, R.id.fg_weather_RecyclerView);
            if (fg_weather_RecyclerView == null) break views;
            missingId = R.id.fg_weather_tv_loading;
            FontScaleTextView fg_weather_tv_loading = (FontScaleTextView) ViewBindings.findChildViewById(pageView, R.id.fg_weather_tv_loading);
            if (fg_weather_tv_loading == null) break views;
            // The swipe layout is passed twice, as the binding root and as the refresh layout,
            // since they are the same view.
            WeatherPageBinding pageBinding = new WeatherPageBinding(swipeRefreshLayout, fg_main_page_div_drag_up, fg_main_page_tv_drag_up, fg_weather_btn_preview, fg_weather_div_loading, fg_weather_iv_loading, swipeRefreshLayout,
                    fg_weather_RecyclerView, fg_weather_tv_loading);
            return new WeatherListPage(pageBinding, (MainActivity) activity, this);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(pageView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void updateCityViews() {}

    /**
     * Supplies no ads view to the base class; the banner comes from BannerAdsLayout in the content
     * layout.
     */
    @Override
    public final _LifecycleAdsView createAdsView() { return null; }


    @Override
    public final void applyPagePositions() {}

    @Override
    public final void notifyCityChanged() {}

    /**
     * Returns the ordered card types for one city page; the list order is the order shown on
     * screen. With showExtended false the result is [1]. With it true, a city whose countryId
     * equals "JP" gets 1 to 10, 13, 14, 15, 12, 11, -1 (16 entries), and any other city gets 1 to
     * 10, 12, 11, -1 (13 entries).
     */
    @Override
    public final ArrayList buildCityPages(WeatherData weather) {
        ArrayList<CityViewHolder.PositionHolder> positionList = new ArrayList<>();
        positionList.add(new CityViewHolder.PositionHolder(1)); // 顶部当前天气
        // Objects.equals treats a null countryId as not equal to "JP", so a city with no country
        // code gets no Japan-only cards, but weather.cityData itself must not be null.
        if (showExtended) {
            positionList.add(new CityViewHolder.PositionHolder(2));  // 逐小时
            positionList.add(new CityViewHolder.PositionHolder(3));  // 逐天
            positionList.add(new CityViewHolder.PositionHolder(4));  // 日出日落与月出月落
            positionList.add(new CityViewHolder.PositionHolder(5));
            positionList.add(new CityViewHolder.PositionHolder(6));
            positionList.add(new CityViewHolder.PositionHolder(7));
            positionList.add(new CityViewHolder.PositionHolder(8));
            positionList.add(new CityViewHolder.PositionHolder(9));
            positionList.add(new CityViewHolder.PositionHolder(10)); // 紫外线
            // 地理位置在日本才显示
            if (Objects.equals(weather.cityData.countryId, "JP")) {
                positionList.add(new CityViewHolder.PositionHolder(13));
                positionList.add(new CityViewHolder.PositionHolder(14));
                positionList.add(new CityViewHolder.PositionHolder(15));
            }
            // Type 12 comes before 11 on purpose in the list order; card position follows this
            // list, not the type numbers.
            positionList.add(new CityViewHolder.PositionHolder(12));
            positionList.add(new CityViewHolder.PositionHolder(11));
            positionList.add(new CityViewHolder.PositionHolder(-1)); // 底部白金与预览入口
        }
        return positionList;
    }
    /**
     * Rebuilds the toolbar title strip from the new city list: one title per city in list order,
     * plus the index of the located city.
     */
    @Override
    public final void onCityListChanged(ArrayList<WeatherData> list) {

        final ArrayList<String> strings = new ArrayList<>();
        // Stays -1 when no city is flagged as located, which is what the title view receives for
        // an empty list.
        int typeEnumValue = -1;

        // 重建标题导航
        for (int i = 0; i < list.size(); i++) {
            // The city names are added as given, including null or repeated names.
            strings.add(list.get(i).cityData.cityName);
            // 如果是定位城市
            if (list.get(i).cityData.isLocatedCity) typeEnumValue = i;
        }
        // 重设 titles
        ((CityTitleNavigatorView) binding.toolbarTitleNavigatorView).setTitleArray(strings, typeEnumValue);
    }

    /**
     * Runs the base onHide, then removes the purchase listener that onShow added, so purchase
     * changes no longer touch the view while the screen is hidden.
     */
    @Override
    public final void onHide() {
        super.onHide();
        PromotionFunctionManager.listeners.remove(promotionListener);
    }
    /**
     * Created with the fragment but registered only between onShow and onHide. On each
     * purchase-state change it reads isPurchased again and hides the premium entry once a purchase
     * is recorded, otherwise shows it.
     */
    public final PromotionFunctionManager.OnStateChangedListener promotionListener = new PromotionFunctionManager.OnStateChangedListener() { @Override public final void onStateChanged() { promotionLayout.setVisibility(PromotionFunctionManager.isPurchased() ? View.GONE : View.VISIBLE); } };
}
