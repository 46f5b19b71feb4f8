/*
 * Builds and drives the city management screen. onCreateContentView inflates the layout, checks
 * each required child view, wraps them in a ForecastBinding, and hands the recycler, its
 * ExpandController adapter, the back, add-city and locate views and the locate icons to fields the
 * CityManagerFragment base reads. Between onShow and onHide, a main-looper handler rebinds every
 * bound row every 3000 ms, and a unit-change listener rebinds them at once when unit settings
 * change. Child attach and detach events on the recycler end in updateScrollBar, which merges them
 * into one posted check that hides or shows the title and subtitle.
 */
package cities.ui;

import androidx.viewbinding.ViewBindings;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ForecastBinding;
import app.base.AddCityClickListener;
import app.base.CityManagerFragment;
import app.base.LocateClickListener;
import app.data.CityRepository;
import app.data.WeatherData;
import app.loading.FakeContainer;

import settings.DeviceUtils.DeviceInfo;
import settings.DeviceUtils.DeviceInfo.UnitChangeListener;

import fenvaro.app.weather.weather_14.fragment.city_management.CitySearchActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import java.util.ArrayList;

import weather.radar.live.R;

public class CityManagementFragment extends CityManagerFragment {
    /**
     * Null until onCreateContentView succeeds; scrollBarUpdater, updateScrollBar and
     * openCitySearch all dereference it, so none of them may run before that.
     */
    public ForecastBinding binding;
    /**
     * The same object is also stored in the base adapter field; this typed copy gives access to
     * boundHolders for the refresh loops.
     */
    public ExpandController adapter2;
    /**
     * Hides the header views once the list content needs more than the recycler height minus the
     * subtitle height. Example: range 1200, recycler 1000, subtitle 80 gives 1200 > 920, so both
     * are hidden; with range 900 they are shown. INVISIBLE keeps their layout space, so toggling
     * them does not change the heights this comparison reads.
     */
    public final Runnable scrollBarUpdater = new Runnable() {
        @Override
        public final void run() {
            if (binding.recycler.computeVerticalScrollRange() > binding.recycler.getHeight() - binding.subtitleView.getHeight()) {
                binding.subtitleView.setVisibility(View.INVISIBLE);
                binding.titleView.setVisibility(View.INVISIBLE);
            } else {
                binding.subtitleView.setVisibility(View.VISIBLE);
                binding.titleView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Bound to the main looper, so refreshTimerTask runs on the UI thread no matter which thread
     * posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebinds every bound row, then reschedules itself. Removing before re-posting merges any
     * duplicate pending copies, for example from a second onShow without onHide, into one 3000 ms
     * cycle.
     */
    public Runnable refreshTimerTask = new Runnable() {
        @Override
        public final void run() {
            for (CityManageItemHolder holder : adapter2.boundHolders) {
                holder.bindInfo();
            }

            handler.removeCallbacks(refreshTimerTask);
            handler.postDelayed(refreshTimerTask, 3000);
        }
    };

    /**
     * Removing before posting merges a burst of attach and detach events into one scrollBarUpdater
     * run. Posting to the recycler also defers the measurement until those events have been
     * handled.
     */
    public static void updateScrollBar(CityManagementFragment fragment) {
        fragment.binding.recycler.removeCallbacks(fragment.scrollBarUpdater);
        fragment.binding.recycler.post(fragment.scrollBarUpdater);
    }

    @Override
    public final void onShow() {
        super.onShow();

        // The first refresh comes 3000 ms after showing, not at once; after that the task keeps
        // itself going.
        handler.postDelayed(refreshTimerTask, 3000);
        // Paired with the removal in onHide, so unit changes only rebind rows while the screen is
        // shown.
        DeviceInfo.addUnitChangeListener(unitChangeListener);
    }

    @Override
    public final void onHide() {
        super.onHide();
        // The task only re-posts itself when it runs, so removing the pending copy ends the cycle.
        handler.removeCallbacks(refreshTimerTask);
        DeviceInfo.removeUnitChangeListener(unitChangeListener);
    }

    @Override
    public final void updateCityCount(ArrayList<WeatherData> data) {
        // data must not be null, since isEmpty is called on it.
        super.updateCityCount(data);
        // 没有城市时显示提示
        binding.group.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void openCitySearch() {
        ((WeatherActivityBase) activity).onWeatherUpdated();

        Intent showIntent = new Intent(activity, CitySearchActivity.class);
        // Shared-element transition: the search box view and the back icon are matched by these
        // transition names to views in CitySearchActivity, which must use the same names for the
        // shared-element animation to happen.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                new Pair<>(binding.content, "ac_search_div_search_box"),
                new Pair<>(binding.iconView, "toolbar_btn_back"));
        Bundle bundle = options.toBundle();
        activity.startActivity(showIntent, bundle);
        // Zero resources turn off the default window enter and exit animations, leaving only the
        // shared-element animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer fakeContainer) {
        // attachToRoot is false, so the inflated root is not added to fakeContainer; the caller
        // receives it from the return value.
        View view = inflater.inflate(R.layout.fragment_city_management, fakeContainer, false);

        // 逐个查找必需的子控件，缺失时跳出并抛出异常
        int missingId;
        // missingId is set before each lookup, so a break leaves it naming exactly the view that
        // was absent, and the code after the block turns it into the exception message. Some views
        // are checked here only for presence and are not kept.
        findViews:
        {
            missingId = R.id.ac_search_div_search_box;
            LinearLayout searchBox = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (searchBox == null) break findViews;
            missingId = R.id.ac_search_EditText;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break findViews;
            missingId = R.id.ac_search_iv_search;
            if ((CachedImageView) ViewBindings.findChildViewById(view, missingId) == null) break findViews;
            missingId = R.id.fg_management_C;
            CFTextView celsiusView = (CFTextView) ViewBindings.findChildViewById(view, missingId);
            if (celsiusView == null) break findViews;
            missingId = R.id.fg_management_F;
            CFTextView fahrenheitView = (CFTextView) ViewBindings.findChildViewById(view, missingId);
            if (fahrenheitView == null) break findViews;
            missingId = R.id.fg_management_group_no_city;
            Group noCityGroup = (Group) ViewBindings.findChildViewById(view, missingId);
            if (noCityGroup == null) break findViews;
            missingId = R.id.fg_management_iv_no_city;
            CachedImageView noCityImage = (CachedImageView) ViewBindings.findChildViewById(view, missingId);
            if (noCityImage == null) break findViews;
            missingId = R.id.fg_management_RecyclerView;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recycler == null) break findViews;
            missingId = R.id.fg_management_tv_datasource_debug;
            FontScaleTextView datasourceDebugView = (FontScaleTextView) ViewBindings.findChildViewById(view, missingId);
            if (datasourceDebugView == null) break findViews;
            missingId = R.id.fg_management_tv_no_city;
            FontScaleTextView noCityText = (FontScaleTextView) ViewBindings.findChildViewById(view, missingId);
            if (noCityText == null) break findViews;
            missingId = R.id.layout_banner_ads;
            if ((BannerAdsLayout) ViewBindings.findChildViewById(view, missingId) == null) break findViews;
            missingId = R.id.toolbar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break findViews;
            missingId = R.id.toolbar_btn_back;
            CachedImageView backButton = (CachedImageView) ViewBindings.findChildViewById(view, missingId);
            if (backButton == null) break findViews;
            missingId = R.id.toolbar_btn_locating;
            CachedImageView locatingView = (CachedImageView) ViewBindings.findChildViewById(view, missingId);
            if (locatingView == null) break findViews;
            missingId = R.id.toolbar_btn_start_locating;
            CachedImageView startLocatingButton = (CachedImageView) ViewBindings.findChildViewById(view, missingId);
            if (startLocatingButton == null) break findViews;
            missingId = R.id.toolbar_tv_title;
            MarqueeTextView titleText = (MarqueeTextView) ViewBindings.findChildViewById(view, missingId);
            if (titleText == null) break findViews;

            // The root view is cast to ConstraintLayout, so a layout with a different root type
            // throws ClassCastException here.
            binding = new ForecastBinding((ConstraintLayout) view, searchBox, celsiusView, fahrenheitView,
                    noCityGroup, noCityImage, recycler, datasourceDebugView, noCityText, backButton,
                    locatingView, startLocatingButton, titleText);

            // Vertical and not reversed, so the first city is at the top.
            binding.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // The ExpandController constructor throws IllegalThreadStateException on the main
            // looper, so this method must run on a background thread. The current city count is
            // passed as the pre-create count for its view pool.
            adapter2 = new ExpandController(this, binding.recycler, CityRepository.cityCount());
            binding.recycler.setAdapter(adapter2);

            binding.subtitleView.setViewTempC(false);

            // Registers the back button and the title view with the base class, which uses them
            // later.
            setBackClickListener(binding.iconView);
            titleView = binding.marqueeView;

            // One listener instance serves all three views, so a tap on any of them starts the
            // same add-city action.
            AddCityClickListener listener = new AddCityClickListener(this);
            binding.content.setOnClickListener(listener);
            for (View addCityView : new View[]{binding.imageView, binding.valueView})
                addCityView.setOnClickListener(listener);

            // The base class swaps the locate button between the three icon resources set below;
            // the indicator starts with the updating drawable.
            locateButtonIcon = binding.tertiaryIcon;
            locatingIndicator = binding.secondaryIcon;

            idleIconRes = R.drawable.ic_ac_management_locate_idle;
            locatedIconRes = R.drawable.ic_ac_management_locate_succeed;
            failedIconRes = R.drawable.ic_ac_management_locate_failed;
            binding.secondaryIcon.setImageResource(R.drawable.ic_ac_management_locate_updating);

            CachedImageView locationIcon = binding.tertiaryIcon;
            locationIcon.setOnClickListener(new LocateClickListener(this));

            // The base fields point at the same adapter and recycler as adapter2 and
            // binding.recycler, so the base and this class act on the same list.
            adapter = adapter2;
            recyclerView = binding.recycler;

            // Attach and detach events trigger updateScrollBar, so the header visibility follows
            // the number of rows on screen.
            binding.recycler.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
            binding.recycler.addOnLayoutChangeListener(new LayoutChangeListener(this));

            String playStoreUrl = WeatherAppBase.playStoreUrl;
            return binding.rootLayout;
        }
        // getResourceName gives the full package:type/entry name of the ID, which makes the
        // message easier to read than the raw number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registered only between onShow and onHide; it rebinds at once, so rows show new units
     * without waiting up to 3000 ms for the timer.
     */
    public final UnitChangeListener unitChangeListener = new UnitChangeListener() {
        @Override
        public final void onUnitSettingsChange() {
            for (CityManageItemHolder holder : adapter2.boundHolders) {
                holder.bindInfo();
            }
        }
    };

}
