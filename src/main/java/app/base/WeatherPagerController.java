/*
 * Drives one city page: a vertical RecyclerView whose rows come from pagerHost.buildCityPages and
 * whose holders are bound to a single WeatherData. bindData must run before unbind, because unbind
 * reads data without a null check. bindData wires the data's update callback, the hourly state
 * observer, and the unit and promotion listeners, and unbind detaches all four and sets pageIndex
 * to -1 so the adapter reports no rows. Data events are written into CityPagerFragment maps keyed
 * by city id, and the pager host is refreshed only when its current page shows this city. Scroll
 * position is reduced to a 0–1000 progress value stored per page index.
 */
package app.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.WeatherData;
import app.ui.scroll.ScrollHolder;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

import java.util.ArrayList;
import java.util.HashSet;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import settings.DeviceUtils;

/**
 * 天气页面控制器
 */
public abstract class WeatherPagerController extends ScrollHolder {
    public static final int DEFAULT_VALUE = 0;

    public final WeatherActivityBase activity;
    public final CityPagerFragment pagerHost;

    /**
     * -1 means unbound; getItemCount then returns 0 whatever items holds.
     */
    public int pageIndex = -1;
    public WeatherData data;
    /* 界面数据 */
    public final ArrayList<CityViewHolder.PositionHolder> items = new ArrayList<>();
    /**
     * Holders currently bound: onBindViewHolder adds them, onViewRecycled removes them, and
     * request-state and layout-mode events are passed to each one.
     */
    public final HashSet<CityViewHolder> attachedHolders = new HashSet<>();

    public final RecyclerView recyclerView;
    public final DeviceUtils.DeviceInfo.UnitChangeListener unitChangeListener = new DeviceUtils.DeviceInfo.UnitChangeListener() {
        @Override
        public void onUnitSettingsChange() {
            // Rebinds every row in place so rows pick up the new units; item count and view types
            // stay unchanged.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    };
    public final PromotionFunctionManager.AdsCompletionListener promotionListener = new PromotionFunctionManager.AdsCompletionListener() {
        @Override
        public void onCompleted() {
            // Rows are rebuilt from buildCityPages, since the page list can differ once ads
            // complete.
            rebuildItems();
        }
    };
    /* 按城市时区对齐，每15分钟刷新一次 */
    public final Runnable refreshTicker = new Runnable() {
        @Override
        public void run() {
            if (pagerHost.isResumed()) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }

            // Only the part of the zone offset below 15 minutes matters; zones on a quarter-hour
            // boundary give 0 here.
            int zoneOffset = data.cityData.timeZone.getRawOffset() % 900_000;
            long now = System.currentTimeMillis();
            long time = now + zoneOffset;
            // Delay until the next quarter hour in city time, from 1 to 900000 ms. Example:
            // zoneOffset 0 and now % 900000 = 300000 (5 minutes past) gives a delay of 600000 ms;
            // exactly on the boundary waits a full 900000.
            long offset = 900_000 - time % 900_000;

            // Removing first keeps at most one pending tick, even if run is called directly while
            // a post is queued.
            recyclerView.removeCallbacks(this);
            recyclerView.postDelayed(this, offset);
        }
    };

    public final WeatherData.UpdateCallback updateCallback = new WeatherData.UpdateCallback() {
        @Override
        public void onRequestStateChanged(int flags, boolean append) {
            // Each bound holder receives the raw flags through setOffset.
            for (CityViewHolder holder : attachedHolders) holder.setOffset(flags);

            if (append) {
                // Batches appended requests: only the first append after a flush schedules
                // flushRunnable, so the batch is sent 10 s after its first append, not its last.
                // Example: flags 0x2 then 0x8 inside the window give one request with 0xA.
                if (pendingFlags == 0) {
                    recyclerView.removeCallbacks(flushRunnable);
                    recyclerView.postDelayed(flushRunnable, 10_000L);
                }
                pendingFlags |= flags;
            }
        }

        @Override
        public void onDataUpdated(int flags) {
            // Bit 0x8 refreshes the forecast entries in the pager host; either bit of 0x120
            // refreshes its per-city object; both can fire for one event, e.g. 0x128.
            if ((flags & 8) != 0) updateCurrentItems();
            if ((flags & 0x120) != 0) updateDataState();
            for (CityViewHolder holder : attachedHolders) holder.setLayoutMode(flags);
        }
    };
    public int pendingFlags = 0;
    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // If data is null the flags are kept and not sent.
            if (data != null && pendingFlags != 0) {
                data.requestUpdate(new int[0], pendingFlags);
                pendingFlags = 0;
            }
        }
    };

    public final androidx.lifecycle.Observer<Integer> valueObserver = new androidx.lifecycle.Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {
            if (data == null) return;
            int cityId = data.cityData.cityId;
            // A null state is stored as position 0 for this city.
            pagerHost.lastPositions.put(cityId, value == null ? 0 : value);
            int currentItem = pagerHost.pager.getCurrentItem();
            // Bounds check before getCity; the tabs are refreshed only when the pager is showing
            // this city.
            if (currentItem >= 0 && currentItem < pagerHost.adapter.getCount()
                    && pagerHost.adapter.getCity(currentItem).cityData.cityId == cityId) {
                pagerHost.refreshTabs();
            }
        }
    };

    public WeatherPagerController(SwipeRefreshConstrainLayout refresher, RecyclerView recycler, WeatherActivityBase activity, CityPagerFragment pagerHost) {
        super(refresher);
        this.recyclerView = recycler;
        this.activity = activity;
        this.pagerHost = pagerHost;
        // The pool is shared through pagerHost, so holders can move between city pages.
        recycler.setRecycledViewPool(pagerHost.recycledViewPool);
        recycler.setItemViewCacheSize(1);
        recycler.setHasFixedSize(true);

        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
        // With change animations off, notifyItemRangeChanged rebinds rows without a cross-fade.
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setInitialPrefetchItemCount(1);
        recycler.setLayoutManager(layoutManager);

        // adapter is set by a field initializer, which runs before this body even though it is
        // declared below.
        recycler.setAdapter(adapter);
        // PREVENT keeps the RecyclerView from restoring saved scroll state into this adapter.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);

        // Scroll, child-attach and attach-state events are routed back to this controller through
        // the listener objects.
        recycler.addOnScrollListener(new PageScrollListener(this));
        recycler.addOnChildAttachStateChangeListener(new FirstChildAttachListener(this));
        recycler.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /* 有可能同一个Holder被附着多次 */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // unbind relies on this: after pageIndex becomes -1, notifyDataSetChanged empties the
            // list without clearing items.
            return pageIndex == -1 ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the row's value, and pagerHost.createHolder builds a holder for it.
            return items.get(position).value;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return pagerHost.createHolder(type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CityViewHolder holder = (CityViewHolder) viewHolder;
            /* 如果附着界面时一切正常，不可能出现重复执行的情况 */
            if (attachedHolders.contains(holder)) {
                String big1 = "onHolderAttachToUi（onBindViewHolder）重复执行";
                new IllegalStateException(big1 + ":position=" + position +
                        ", type=" + holder.getItemViewType());
                // A holder bound again while still tracked is marked selected and dropped from
                // both sets, so the code below adds it exactly once.
                holder.setSelectedState(true);
                attachedHolders.remove(holder);
                pagerHost.pendingRequests.remove(holder);
            }

            holder.getItemViewType();

            int type = holder.getItemKind();
            // Only the data this holder's kind needs and that data does not yet have is requested.
            int flags = data.getMissingFlags(type);

            /* 请求该Holder所需但尚缺失的数据 */
            data.requestUpdate(new int[0], flags);
            // Tracked both here and in the pager host's pendingRequests until it is recycled.
            attachedHolders.add(holder);
            pagerHost.pendingRequests.add(holder);

            CityViewHolder.PositionHolder positionHolder = items.get(position);
            holder.bind(data);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            CityViewHolder holder = (CityViewHolder) viewHolder;
            holder.getItemViewType();
            // Reverses the bind bookkeeping: deselects and untracks the holder in both sets.
            holder.setSelectedState(false);
            attachedHolders.remove(holder);
            pagerHost.pendingRequests.remove(holder);
        }
    };

    public int prevProgress = 0;
    public boolean shouldUpdate = false;
    public static void updateScrollProgress(WeatherPagerController c) {
        // Nothing is laid out yet, so progress is left as it was.
        if (c.recyclerView.getChildCount() <= 0) return;
        View view = c.recyclerView.getChildAt(0);
        int adapterPosition = c.recyclerView.getChildAdapterPosition(view);

        float alpha = 1f;
        // Only the first row fades progress in; once it scrolls out, progress is 1000. Example:
        // height 800, bottom 600 gives alpha 0.25 and progress 250.
        if (adapterPosition == 0) {
            int bottom = view.getBottom();
            int height = view.getHeight();
            alpha = 1f - bottom / (float) height;
        }

        // Clamped because bottom can exceed height or go negative during layout.
        if (alpha < 0) alpha = 0;
        else if (alpha > 1) alpha = 1;

        int progress = (int) (alpha * 1000);
        // The host is updated only when the integer progress changes, which limits
        // updatePagePositions calls during a scroll.
        if (c.prevProgress != progress) {
            c.prevProgress = progress;
            c.pagerHost.pagePositions.put(c.pageIndex, progress);
            c.pagerHost.updatePagePositions();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void bindData(int pageIndex, WeatherData data) {
        // Compares by identity; binding the same object again keeps the scroll position.
        boolean changed = this.data != data;
        // Detaches from the previous data first, so re-binding does not leave a second
        // registration on the old object.
        if (this.data != null) {
            this.data.unregisterUpdateCallback(updateCallback);
            this.data.hourlyHelper.state.removeObserver(valueObserver);
        }
        this.pageIndex = pageIndex;
        this.data = data;
        data.registerUpdateCallback(updateCallback);
        data.hourlyHelper.state.observeForever(valueObserver);
        // Pushes the current forecast entries and per-city object to the pager host right away,
        // without waiting for an update event.
        updateCurrentItems();
        updateDataState();

        DeviceUtils.DeviceInfo.addUnitChangeListener(unitChangeListener);
        rebuildItems();
        // Only a different data object resets the list to the top.
        if (changed) recyclerView.scrollToPosition(0);

        PromotionFunctionManager.adsCompletionListeners.add(promotionListener);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void unbind() {
        // Requires an earlier bindData; data itself is kept after unbind.
        data.unregisterUpdateCallback(updateCallback);
        data.hourlyHelper.state.removeObserver(valueObserver);
        DeviceUtils.DeviceInfo.removeUnitChangeListener(unitChangeListener);
        pageIndex = -1;
        adapter.notifyDataSetChanged();

        // Drops any unsent batch and cancels both timers, so no request or rebind runs for this
        // page after unbind.
        pendingFlags = 0;
        recyclerView.removeCallbacks(flushRunnable);

        recyclerView.removeCallbacks(refreshTicker);

        PromotionFunctionManager.adsCompletionListeners.remove(promotionListener);
    }

    public final void updateDataState() {
        if (data == null) return;
        // The nearest earthquake result is stored per city id in pagerHost.holders.
        Object o = data.cityQuery.getNearestEarthquake();
        int cityId = data.cityData.cityId;
        pagerHost.holders.put(cityId, o);
        int currentItem = pagerHost.pager.getCurrentItem();
        // The host is notified only when the city on the current pager page is this one.
        if (currentItem >= 0 && currentItem < pagerHost.adapter.getCount()
                && pagerHost.adapter.getCity(currentItem).cityData.cityId == cityId) {
            pagerHost.notifyCityChanged();
        }
    }

    public final void updateCurrentItems() {
        if (data == null) return;
        // Falls back to the first entry that takeRecent returns from the owner's full hourly list
        // when no first forecast is available.
        HourlyForecast daily = data.cityQuery.getFirstHourlyForecast();
        if (daily == null) {
            ArrayList<HourlyForecast> forecasts = WeatherData.WeatherQuery.takeRecent(data.cityQuery.owner.getHourlyForecasts(), 1);
            if (!forecasts.isEmpty()) daily = forecasts.get(0);
        }
        DailyWeather hourly = data.cityQuery.getFirstDailyForecast();
        if (hourly == null) {
            ArrayList<DailyWeather> forecasts = WeatherData.WeatherQuery.takeRecent(data.cityQuery.owner.getDailyForecasts(), 1);
            if (!forecasts.isEmpty()) hourly = forecasts.get(0);
        }
        int cityId = data.cityData.cityId;
        // Either entry may be null if both lookups find nothing; it is stored anyway.
        pagerHost.hourlyPages.put(cityId, daily);
        pagerHost.dailyPages.put(cityId, hourly);
        int currentItem = pagerHost.pager.getCurrentItem();
        if (currentItem >= 0 && currentItem < pagerHost.adapter.getCount()
                && pagerHost.adapter.getCity(currentItem).cityData.cityId == cityId) {
            pagerHost.updateCityViews();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void rebuildItems() {
        items.clear();
        // The row list is replaced as a whole and fully rebound, so view types follow the new
        // pages.
        items.addAll(pagerHost.buildCityPages(data));
        adapter.notifyDataSetChanged();
    }
}
