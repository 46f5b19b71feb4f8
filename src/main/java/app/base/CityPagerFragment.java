/*
 * Abstract fragment that shows one pager page per city from CityRepository, with subclasses
 * supplying page views, card holders and the per-city view and tab refresh logic. While the
 * fragment is shown, stateObserver listens to CityRepository.changeEvents. A type -1 event shows
 * an updating overlay. Any other event hides the overlay and, when the event object is new, pushes
 * the city list into CityPagerAdapter. The adapter reuses a small set of page controllers, moving
 * them between activePages and recycledPages, and asks WeatherAppBase.logger to build another page
 * when none is free.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.card.WeatherCardViewHolder;
import app.card.WeatherListPage;
import app.data.CityRepository;
import app.data.WeatherData;
import app.loading.BaseLoadingFragment;
import app.pro.ObjectPool;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.LargeBannerAdsView;
import fenvaro.lib.weather.base.base_view.ads._LifecycleAdsView;
import fenvaro.lib.weather.base.utils.PendingCityHolder;

import dialog.ProgressDialog;

import permission.PermissionRequester;

import app.model.DailyWeather;
import app.model.HourlyForecast;

import settings.DeviceUtils;

import res.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

public abstract class CityPagerFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public static final int defaultIndex = 0;

    /**
     * Forecast caches keyed by cityId; onCityPageSelected looks up both with the id of the
     * selected city.
     */
    public final SparseArray<HourlyForecast> hourlyPages = new SparseArray<>();
    public final SparseArray<DailyWeather> dailyPages = new SparseArray<>();
    public final SparseIntArray lastPositions = new SparseIntArray();
    /**
     * Keyed by cityId like the forecast caches and read in onCityPageSelected.
     */
    public final SparseArray<Object> holders = new SparseArray<>();
    /**
     * Read at currentIndex and currentIndex + 1 in updatePagePositions before applyPagePositions
     * runs.
     */
    public final SparseIntArray pagePositions = new SparseIntArray();
    public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Holder factories keyed by card type. createHolder looks a type up here, so a factory must be
     * registered for a type before a holder of that type is requested, or get(type) yields null
     * and the call throws.
     */
    public final SparseArray<PageViewFactory> pageLoaders = new SparseArray<>();

    /**
     * Not assigned in this class. onShow posts to pager and stateObserver calls adapter.update, so
     * a subclass must set both before the fragment is shown.
     */
    public ViewPager pager;
    public CityPagerAdapter adapter;
    /**
     * Read by addPrototypePage, so it must be set before a CityPagerAdapter is constructed.
     */
    public LayoutInflater inflater;
    /**
     * Created on the first type -1 event and set back to null by the next event of any other type,
     * so each update cycle builds a fresh dialog.
     */
    public ProgressDialog loadingOverlay;

    /**
     * Cleared the first time an event arrives while at least one city exists, so
     * ServiceStartRunnable is queued at most once per fragment instance.
     */
    public boolean firstLoad = true;

    /**
     * Records current change event object, that requires
     * a different object as a new event.
     */
    public CityRepository.CityChangeEvent currentState;

    public int currentIndex = defaultIndex;

    public CityPagerFragment() {
        new LinkedList<>();
    }

    public _LifecycleAdsView createAdsView() {
        return new LargeBannerAdsView(requireContext());
    }

    public abstract WeatherListPage createPageView(LayoutInflater inflater, ViewPager pager);

    public abstract WeatherCardViewHolder createRecyclerAdapter(LayoutInflater inflater, RecyclerView list, int position);

    public abstract void onCityListChanged(ArrayList<WeatherData> cities);

    public abstract ArrayList buildCityPages(WeatherData city);

    public abstract void updateCityViews();

    public abstract void resetTabState();

    public abstract void refreshTabs();

    public abstract void notifyCityChanged();

    public abstract void applyPagePositions();

    /**
     * currentState is compared by reference. If the same event object is delivered again, the
     * adapter is not rebuilt, while the overlay, service and wizard checks still run.
     */
    public final Observer<CityRepository.CityChangeEvent> stateObserver = event -> {
        // Type -1: the weather is being updated, show the loading overlay
        if (event.type == -1) {
            if (loadingOverlay == null) {
                loadingOverlay = new ProgressDialog(activity);
            }
            loadingOverlay.messageView.setText(Strings.w_common_updating_weather);
            loadingOverlay.show();
            loadingOverlay.suppressDismiss(5000L);
        } else {
            if (loadingOverlay != null) {
                loadingOverlay.hide();
                loadingOverlay = null;
            }
            // Otherwise update the list if change occurred
            if (currentState != event) {
                currentState = event;
                ArrayList<WeatherData> cities = CityRepository.getCities();
                // Reversing before both adapter.update and onCityListChanged gives the pager and
                // the subclass the same order. With three cities A, B and C, the pages show C, B
                // and A in a right-to-left layout.
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    Collections.reverse(cities);
                }
                adapter.update(cities);
                onCityListChanged(cities);
            }

            // Example: the first event after start with zero cities leaves firstLoad true. The
            // next event with one city clears it and queues the service start.
            if (firstLoad && CityRepository.cityCount() > 0) { // first time cities are available
                firstLoad = false;
                //启动天气服务
                WeatherAppBase.logger.execute(new ServiceStartRunnable());
            }

            // The "s.wizard?" flag defaults to true and is written as false the first time cities
            // exist. After that, activity.reloadData runs only while the stored flag is still
            // true.
            if (DeviceUtils.getPreferences().getBoolean("s.wizard?", true) && CityRepository.cityCount() > 0) {
                DeviceUtils.getPreferences().edit().putBoolean("s.wizard?", false).apply();
                activity.reloadData();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind the ads view to this fragment's lifecycle
        _LifecycleAdsView ads = createAdsView();
        // createAdsView may be overridden to return null, which skips binding an ads view to the
        // lifecycle.
        if (ads != null) ads.bindLifecycle(getLifecycle());
    }

    @Override
    public final void onContentLoaded() {
        int pendingId = PendingCityHolder.loadPendingCityId();
        if (pendingId == -1) {
            PendingCityHolder.pendingCityId = pendingId;
        }
        // Ask the splash page to finish since content is loaded.
        // If the splash is not started yet, the request stays pending.
        SplashFragment splashFragment = (SplashFragment) activity.fragmentManager.findFragmentByTag("splash");
        // finishRequested is set even when the splash has not started, so the finish request is
        // recorded for later. scheduleFinish is called only when the splash is already running.
        if (splashFragment != null && !splashFragment.finishRequested) {
            splashFragment.finishRequested = true;
            if (splashFragment.started) {
                splashFragment.scheduleFinish();
            }
        }
    }

    @Override
    public void onShow() {
        // observeForever hands the latest LiveData value to the observer right away if one exists.
        // This can fill the adapter before the posted scrollToPendingCity runs and looks for the
        // pending city.
        CityRepository.changeEvents.observeForever(stateObserver);
        pager.post(this::scrollToPendingCity);
        activity.hasNotificationPermission();
        if (!activity.hasNotificationPermission()) {
            PermissionRequester.request(102, this.activity
                    , new String[]{"android.permission.POST_NOTIFICATIONS"});
        }
    }

    @Override
    public void onHide() {
        // Observers added with observeForever are not tied to a lifecycle, so without this removal
        // events keep reaching a hidden fragment.
        CityRepository.changeEvents.removeObserver(stateObserver);
    }

    @Override
    public final void onDestroy() {
        // Unbinds every page still attached, and deselects and forgets every CityViewHolder left
        // in pendingRequests.
        if (adapter != null) {
            adapter.clear();
        }
        for (CityViewHolder task : pendingRequests) {
            task.setSelectedState(false);
        }
        pendingRequests.clear();
        super.onDestroy();
    }

    public final WeatherData getCurrentCity() {
        int position = pager.getCurrentItem();
        // Returns null when the pager index is outside the adapter range. For example, with an
        // empty city list getCount() is 0, so every position yields null.
        return position >= 0 && position < adapter.getCount() ? adapter.getCity(position) : null;
    }

    public final void updatePagePositions() {
        pagePositions.get(currentIndex, 0);
        pagePositions.get(currentIndex + 1, 0);
        applyPagePositions();
    }

    /**
     * The pending id is reset to -1 before the search. It is therefore consumed once, even when no
     * page has that cityId. Nothing happens until pager and adapter exist and the fragment is
     * started.
     */
    public final void scrollToPendingCity() {
        if (pager != null && adapter != null && started) {
            int id = PendingCityHolder.pendingCityId;
            PendingCityHolder.pendingCityId = -1;
            if (id == -1) return;
            for (int i = 0; i < adapter.getCount(); i++) {
                WeatherData city = adapter.getCity(i);
                if (city.cityData.cityId == id) {
                    pager.setCurrentItem(i, false);
                }
            }
        }
    }

    /**
     * Stores the selected cityId under "last.cityId". It then calls resetTabState,
     * updateCityViews, refreshTabs and notifyCityChanged in that order. A position outside the
     * adapter, such as -1 while the list is empty, returns before anything is saved.
     */
    public static void onCityPageSelected(CityPagerFragment fragment) {
        int position = fragment.pager.getCurrentItem();
        // Ignore positions outside the adapter's range
        if (position < 0 || position >= fragment.adapter.getCount()) return;

        int id = fragment.adapter.getCity(position).cityData.cityId;
        //保存当前查询的id
        DeviceUtils.getPreferences().edit().putInt("last.cityId", id).apply();
        fragment.resetTabState();
        // Load the cached hourly and daily forecast data
        HourlyForecast hourly = fragment.hourlyPages.get(id);
        DailyWeather daily = fragment.dailyPages.get(id);
        fragment.updateCityViews();
        fragment.refreshTabs();
        Object prevResidence = fragment.holders.get(id);
        fragment.notifyCityChanged();
    }

    /**
     * Adapter used for the city pager
     */
    public static final class CityPagerAdapter extends PagerAdapter {

        public final ViewPager viewPager;//ViewPager 的引用
        public final CityPagerFragment owner;//CityPagerFragment 的引用
        /**
         * Pages currently attached to the ViewPager. A page sits either here or in recycledPages,
         * which is also the monitor for handing pages between threads.
         */
        public final HashSet<WeatherPagerController> activePages = new HashSet<>();//已经添加了的页面
        public final ArrayList<WeatherPagerController> recycledPages = new ArrayList<>();//已经回收了的页面
        public final ArrayList<WeatherData> cities = new ArrayList<>();//city列表

        public CityPagerAdapter(CityPagerFragment owner, ViewPager pager) {
            this.owner = owner;
            this.viewPager = pager;
            // Builds min(max(cityCount, 1), 4) prototype pages. With 0 cities it builds 1, with 3
            // it builds 3 and with 7 it builds 4. More pages are added on demand by
            // instantiateItem.
            for (int next = 0, max = Math.min(Math.max(CityRepository.cityCount(), 1), 4); next < max; next++) {
                addPrototypePage();//添加Content用的prototype 原始 page
            }
        }

        /**
         * Compares the lists element by element by reference and calls notifyDataSetChanged only
         * on a difference. For example, [A, B] against [A, C] triggers a refresh, while passing
         * the same A and B objects again does not.
         */
        public void update(ArrayList<WeatherData> newList) {
            boolean same = newList.size() == cities.size();
            if (same) {
                for (int i = 0; i < newList.size(); i++) {//对比是否有内容变化，确保正确刷新
                    if (cities.get(i) != newList.get(i)) {
                        same = false;
                        break;
                    }
                }
            }
            if (!same) {
                cities.clear();
                cities.addAll(newList);
                notifyDataSetChanged();
            }
        }

        /**
         * Unbinds and forgets attached pages without returning them to recycledPages.
         */
        public void clear() {
            for (WeatherPagerController c : activePages) {
                c.unbind();
            }
            activePages.clear();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WeatherPagerController page;
            // Wait for a page to become available when none is recycled
            synchronized (recycledPages) {
                // When no page is free, queues PageAddRunnable and waits on recycledPages. The
                // wait releases the monitor, so addPrototypePage can add a page and call notify to
                // wake this call.
                if (recycledPages.isEmpty()) {
                    WeatherAppBase.logger.execute(new PageAddRunnable(this));
                    try {
                        recycledPages.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                page = recycledPages.remove(recycledPages.size() - 1);
            }
            container.addView(page.view);
            activePages.add(page);
            // The city comes from the adapter's own list, so position must be below getCount().
            page.bindData(position, getCity(position));
            return page;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Matches a page's root view with the controller returned by instantiateItem.
            return view == ((WeatherPagerController) o).view;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            WeatherData city = getCity(position);
            // Falls back to the current-weather title when the city has no name.
            return TextUtils.isEmpty(city.cityData.cityName) ? owner.getString(Strings.w_CurrentWeather_title) : city.cityData.cityName;
        }

        /**
         * Keeps a page only when the same city object is still at the same index. Otherwise
         * POSITION_NONE makes the ViewPager destroy and rebuild it. For example, inserting a city
         * at index 0 shifts every other city, so all pages are rebuilt.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            WeatherPagerController view = (WeatherPagerController) object;
            for (int i = 0; i < cities.size(); i++) {
                WeatherData city = cities.get(i);
                if (city == view.data && view.pageIndex == i) return i;//数据对象相同且position相同，仍然用老的page
            }
            return POSITION_NONE;
        }

        /**
         * Returns the page to recycledPages. The notify wakes an instantiateItem call that may be
         * waiting for a free page.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            WeatherPagerController view = (WeatherPagerController) object;
            view.unbind();
            activePages.remove(view);
            container.removeView(view.view);
            synchronized (recycledPages) { //当前page划走了就放入回收区域
                recycledPages.add(view);
                recycledPages.notify();
            }
        }

        public WeatherData getCity(int position) {
            return cities.get(position);
        }

        /**
         * Also run on WeatherAppBase.logger through PageAddRunnable. Only the list update is
         * synchronized, not createPageView.
         */
        public void addPrototypePage() {
            WeatherListPage page = owner.createPageView(owner.inflater, viewPager);
            synchronized (recycledPages) {
                recycledPages.add(page);
                recycledPages.notify();
            }
        }
    }

    /**
     * Pool that creates the card view holders of a page's list
     */
    public static final class PageViewFactory extends ObjectPool {

        public final CityPagerFragment owner;
        public final int pageType;
        public final RecyclerView recyclerView;
        public final LayoutInflater inflater;

        public PageViewFactory(CityPagerFragment owner, LayoutInflater inflater,
                               RecyclerView recyclerView, int pageType, int size) {
            this.owner = owner;
            this.pageType = pageType;
            this.recyclerView = recyclerView;
            this.inflater = inflater;
            // A requested size below 1, such as 0, is raised to 1 before prepare.
            prepare(size < 1 ? 1 : size);
        }

        @Override
        public Object create() {
            // Passes pageType as the position argument of createRecyclerAdapter, so subclasses
            // receive the card type there.
            return owner.createRecyclerAdapter(inflater, recyclerView, pageType);
        }
    }

    /**
     * Holders deselected and cleared in onDestroy.
     */
    public final HashSet<CityViewHolder> pendingRequests = new HashSet<>();

    /**
     * Takes a prebuilt card holder of the given type from its factory.
     */
    public final CityViewHolder createHolder(int type) {
        // The factory for the type must exist in pageLoaders, and its objects must be
        // CityViewHolder instances for the cast to succeed.
        return (CityViewHolder) pageLoaders.get(type).get();
    }
}
