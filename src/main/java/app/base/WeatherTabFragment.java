/*
 * Abstract fragment that shows one city's forecast items in a ViewPager2 with a synced tab strip.
 * setupPager reads a cityId and timestamp from the arguments. It picks either the daily or the
 * hourly list from fillItems, cuts a window of at most 74 items around the timestamp, and wires
 * tabListener and pageAdapter to view pools. The pager starts with an offscreen limit of 2.
 * pendingRunnable, posted 1000 ms after onShow and cancelled by onHide, resets it to the default.
 */
package app.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.data.CityRepository;
import app.data.WeatherData;
import app.loading.BaseLoadingFragment;
import app.pro.ViewPool;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

import app.model.HourlyForecast;
import app.model.Observation;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class WeatherTabFragment<T extends Observation> extends BaseLoadingFragment<WeatherActivityBase> {

    /**
     * Created in setupPager. onCreateTabViewHolder returns null while tabLoader is still null.
     */
    public ViewPool tabLoader, pageLoader;
    /**
     * Initial position when this fragment is created
     */
    public int pendingPosition = -1;

    public WeatherData city;
    public TabRecyclerView tabRecycler;

    public ViewPager2 viewPager;
    public ArrayList<T> items;
    /**
     * Cleared by pendingRunnable. After that, onShow no longer posts it.
     */
    public boolean initialScrollPending = true;
    public final Runnable pendingRunnable = () -> {
        initialScrollPending = false;
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
    };

    public abstract void bindItem(DataViewHolder holder, int position, T obj);

    public void onTabHolderCreated(DataViewHolder holder) {
    }

    public void onHolderCreated(DataViewHolder holder) {
    }

    public abstract void bindHolder(DataViewHolder holder, Observation observation);

    @Override
    public final void onShow() {
        if (initialScrollPending) viewPager.postDelayed(pendingRunnable, 1000);
    }

    @Override
    public final void onHide() {
        viewPager.removeCallbacks(pendingRunnable);
    }

    /**
     * Fill both data arrays; the second one is used when one of its
     * items covers the requested timestamp
     */
    public abstract void fillItems(WeatherData city, ArrayList<T> daily, ArrayList<T> hourly);

    public abstract void applyItems(WeatherData city, ArrayList<T> items);

    public final void setupPager(AppBarLayout bar, TabRecyclerView tabRecycler,
                                 int tabLayoutId, ViewPager2 pager,
                                 int itemLayoutId) throws DataNotAvailableException {
        Bundle args = getArguments();
        int id = 0;
        long timestamp = 0;
        if (args != null) {
            id = args.getInt("cityId");
            // Without arguments the id stays 0 and the timestamp stays 0. With arguments, a
            // missing or zero timestamp becomes the current time.
            timestamp = args.getLong("timestamp", System.currentTimeMillis());
            if (timestamp == 0) timestamp = System.currentTimeMillis();
        }
        city = CityRepository.findCityById(id);
        if (city != null) {
            ArrayList<T> daily = new ArrayList<>(), hourly = new ArrayList<>();
            fillItems(city, daily, hourly);
            ArrayList<T> single = daily;
            if (!hourly.isEmpty()) {
                // Use the second list when one of its items covers the timestamp
                for (int i = 0; i < hourly.size(); i++) {
                    T item = hourly.get(i);
                    // An item covers one hour when it is a HourlyForecast and one day otherwise.
                    // Example: an hourly item at 10:00 covers a timestamp of 10:30, so the hourly
                    // list is chosen.
                    long interval = item instanceof HourlyForecast ? 3600000 : 86400000;
                    if (item.time <= timestamp && item.time + interval > timestamp) {
                        single = hourly;
                        break;
                    }
                }
            }
            if (!single.isEmpty()) {
                int centerIndex = -1;
                for (int i = 0; i < single.size(); i++) {
                    // Only an exact time match centres the window. A timestamp that merely falls
                    // inside an item leaves centerIndex at -1.
                    if (single.get(i).time == timestamp) {
                        centerIndex = i;
                        break;
                    }
                }
                // Range starts 12 items before the matching item
                int from, to;
                // Without a match, indices 0 to 72 are taken, which is 73 items. With a match at
                // c, indices c - 12 to c + 61 are taken, which is 74 items.
                if (centerIndex == -1) { // no matching item: start from the first one
                    from = 0;
                    to = 72;
                } else {
                    from = centerIndex - 12;
                    to = centerIndex + 73 - 12;
                }
                // Example: c = 5 gives from = -7 and to = 66. The window shifts to 0..73 and is
                // then capped at the last index.
                if (from < 0) {
                    to += 0 - from;
                    from = 0;
                    if (to >= single.size()) {
                        to = single.size() - 1;
                    }
                } else if (to >= single.size()) {
                    from += single.size() - 1 - to;
                    to = single.size() - 1;
                    if (from < 0) from = 0;
                }
                items = new ArrayList<>(to - from);
                for (int i = from; i <= to; i++) {
                    T obj = single.get(i);
                    items.add(obj);
                    // If no item in the window has exactly this time, pendingPosition stays -1.
                    if (obj.time == timestamp) {
                        pendingPosition = items.size() - 1;
                    }
                }
            }
        }
        // Also thrown when fillItems returns two empty lists, because items then stays null.
        if (city == null || items == null || items.isEmpty()) throw new DataNotAvailableException();

        applyItems(city, items);
        this.tabRecycler = tabRecycler;
        viewPager = pager;
        tabRecycler.setItemAnimator(null);
        tabRecycler.setHasFixedSize(true);
        tabRecycler.setNestedScrollingEnabled(false); //RecyclerView
        viewPager.setNestedScrollingEnabled(false); //ViewPager2
        // Child 0 of a ViewPager2 is its internal RecyclerView. Nested scrolling is disabled there
        // as well as on the pager and the tab list.
        viewPager.getChildAt(0).setNestedScrollingEnabled(false); //ViewPager2中的RecyclerView
        tabLoader = new ViewPool(tabLayoutId, tabRecycler, 10);
        // Page views are pooled against that internal RecyclerView, the parent they are attached
        // to.
        pageLoader = new ViewPool(itemLayoutId, ((ViewGroup) viewPager.getChildAt(0)), 5);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.setItems(items);
        tabRecycler.setupViewPager(viewPager);
        tabRecycler.setTabAdapter(tabListener);
        tabRecycler.setupAppBarLayout(bar);
        // A position of 0 is already the first page, so only positions above 0 trigger a scroll.
        if (pendingPosition > 0) {
            viewPager.setCurrentItem(pendingPosition, false);
            pendingPosition = -1;
        }
        // Keeps two pages on each side during the initial display. pendingRunnable later restores
        // the default limit.
        viewPager.setOffscreenPageLimit(2);
    }

    public final TabRecyclerView.TabListener<DataViewHolder> tabListener = new TabRecyclerView.TabListener<DataViewHolder>() {
        @Override
        public int getTabCount() {
            // Reports no tabs until setupPager has filled items.
            return items == null ? 0 : items.size();
        }

        @Override
        public DataViewHolder onCreateTabViewHolder(ViewGroup parent) {
            if (tabLoader == null) return null;
            DataViewHolder holder = new DataViewHolder(tabLoader.get());
            onTabHolderCreated(holder);
            return holder;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindTabViewHolder(DataViewHolder holder, int position) {
            bindItem(holder, position, items.get(position));
        }

        @Override
        public void onTabViewRecycled(DataViewHolder holder) {
        }
    };

    /**
     * Creates page holders from pageLoader and binds each item through bindHolder, recording bound
     * holders in boundHolders.
     */
    public final SimpleDataAdapter<T> pageAdapter = new SimpleDataAdapter<T>() {
        @NonNull
        @Override
        public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DataViewHolder holder = new DataViewHolder(pageLoader.get());
            onHolderCreated(holder);
            return holder;
        }

        @Override
        public void onViewRecycled(@NonNull DataViewHolder holder) {
            boundHolders.remove(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
            boundHolders.add(holder);
            WeatherTabFragment.this.bindHolder(holder, items.get(position));
        }
    };

    /**
     * Holds the page holders currently bound. They are added in onBindViewHolder and removed in
     * onViewRecycled.
     */
    public final HashSet<DataViewHolder> boundHolders = new HashSet<>();
    public final HashSet<DataViewHolder> spareHolders = new HashSet<>();
}
