/*
 * Keeps the app's in-memory list of saved cities and rebuilds it from the city store held by
 * dataManager. init first moves rows out of two older SQLite databases into that store through
 * CityMigration, then runs reload on the executor. reload builds one WeatherData per stored
 * request, either in sequence or on a thread pool, swaps them into the shared cities list and
 * reports through the progress and changeEvents LiveData. loadLock and the loading flag let
 * awaitLoaded and setDataSource coordinate with a running reload, and idLock guards the
 * "newCityId" counter shared by nextCityId and migration. CityLookup offers network and
 * bundled-resource city lookups, and SearchTask carries a cancellable search outcome back to the
 * main thread.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import accu.mapper.AccuWeatherMapper;
import accu.mapper.SearchResultConverter;
import app.weather.cache.ProviderHub;
import app.weather.request.WeatherRequests;
import app.weather.request.WeatherRequests.MultiCloseInputStream;
import app.weather.request.WeatherRequests.QueryBuilder;
import storage.JsonFileReader;
import data.city.CityEntity;
import repository.CityRequest;
import app.settings.LanguageProvider;
import app.model.WeatherRequest;
import sync.Pair2;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherUpdateCallback;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CityRepository {
    /**
     * Created by init; reload, cityCount, removeCity and CityMigration.migrate all dereference it,
     * so init must run before any of them.
     */
    public  static CityRequest dataManager;
    /**
     * Replaced on every reload with a hub for the data source read at that moment; every
     * WeatherData built during that reload shares this one instance.
     */
    public  static ProviderHub sourceFactory;
    /**
     * Copies the list under the cities lock, so callers can iterate while a reload clears and
     * refills it; the WeatherData elements themselves are the shared instances.
     */
    public  static ArrayList<WeatherData> getCities() {
        synchronized (cities) {
            return new ArrayList<>(cities);
        }
    }

    /**
     * Sets loading and posts event -1 before scheduling the work, so observers see a loading state
     * at once; migration and the first reload run on the executor, so init returns before cities
     * is filled and callers that need the list use awaitLoaded.
     */
    public  static void init() {
        dataManager = new CityRequest();
        // Seeds the status with 0 only when nothing has been set yet, so a value posted earlier
        // survives a repeated init.
        if (CityRepository.SourceState.status.getValue() == null)
            CityRepository.SourceState.status.postValue(0);
        loading = true;
        changeEvents.postValue(new CityChangeEvent(-1));
        WeatherDataConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both older databases are migrated before reload so the rows they carry are
                // already in the store when loadCities reads it.
                CityMigration.migrate(CityMigration.accuSource, "Accu");
                CityMigration.migrate(CityMigration.worldSource, "WorldWeatherOnline");
                // removeExists is true here, so every freshly built city is kept rather than
                // filtered against the current list.
                reload(true);
            }
        });
        if (WeatherDataConfig.debugMode) {
            // 调试模式下每 200ms 轮询一次
            mainHandler.post(new Runnable() {
                @Override
                public     void run() {
                    synchronized (cities) {
                        // The runnable reposts itself from inside the cities lock, so once started
                        // it keeps running on the main looper every 200 ms.
                        mainHandler.postDelayed(this, 200);
                    }
                }
            });
        }
    }

    /**
     * Holds loadLock for the whole rebuild, so a concurrent reload or setDataSource waits, and
     * awaitLoaded callers are woken only after the new list is in place. Java monitors are
     * reentrant, which lets setDataSource call this while already holding loadLock.
     */
    public  static void reload(boolean removeExists) {
        synchronized (loadLock) {
            loading = true;
            changeEvents.postValue(new CityChangeEvent(-1));
            int datasource = currentDataSource();
            sourceFactory =  new ProviderHub(datasource);
            // Progress restarts at 0 with no name; each built city then posts its percentage
            // together with the city name.
            progress.postValue(new Pair2<>(0, ""));
            ArrayList<WeatherRequest> citysDatas = dataManager.loadCities();
            int size = citysDatas.size();
            ArrayList<WeatherData> dataList = new ArrayList(size);
            if (size > 0) {
                // A single city, or the flag being off, takes the sequential path; otherwise every
                // city is built as its own task on the pool.
                if (!FeatureFlags.parallelLoading || size <= 1) {
                    for (int i = 0; i < size; i++) {
                        WeatherRequest cityData = citysDatas.get(i);
                        WeatherData e = new WeatherData(cityData, dataManager, sourceFactory, false);
                        dataList.add(e);
                        // The "+ 0f" forces float division; with 3 cities the second one gives (2
                        // / 3) * 100 = 66.67, cast to 66. Integer division would report 0 until
                        // the last city.
                        progress.postValue(new Pair2<>((int) ((dataList.size() + 0f) / size * 100), cityData.cityName));
                    }
                }
                else {
                    List<Future<WeatherData>> futures = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        WeatherRequest citysData = citysDatas.get(i);
                        Callable<WeatherData> task = new Callable<WeatherData>() {
                            @Override
                            public WeatherData call() throws Exception {
                                WeatherData e = new WeatherData(citysData, dataManager, sourceFactory, false);
                                return e;
                            }
                        };
                        // futures keeps submission order, so dataList ends up in the same order as
                        // citysDatas, minus any city whose task failed.
                        futures.add(WeatherDataConfig.executor.pool.submit(task));
                    }

                    for (int i = 0; i < futures.size(); i++) {
                        Future<WeatherData> future = futures.get(i);
                        // The name reported with progress comes from the request at the same index
                        // as the future being awaited.
                        String cn = i < citysDatas.size() ? citysDatas.get(i).cityName : "";
                        try {
                            // An interrupted get, or any failure inside the WeatherData constructor,
                            // skips that city, so the list can come out shorter than size.
                            WeatherData data = future.get();
                            dataList.add(data);
                            progress.postValue(new Pair2<>((int) ((dataList.size() + 0f) / size * 100), cn));
                        } catch (InterruptedException ignored) {
                        } catch (ExecutionException ignored) {
                        }
                    }
                }
            }
            else {
                // With no stored cities the progress jumps straight to 100.
                progress.postValue(new Pair2<>(100, ""));
            }
            synchronized (cities) {
                // With removeExists false, a fresh entry survives only when the current list
                // contains an equal WeatherData; the rest are dropped and marked removed. The i--
                // keeps the index on the element that slides into the removed slot.
                if (!removeExists) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!cities.contains(dataList.get(i))) {
                            dataList.remove(i--).markRemoved();
                        }
                    }
                }
                // Every old instance is marked removed before the list is replaced, including
                // those for which an equal new entry was kept; only the new instances stay in use.
                for (WeatherData e : cities) {
                    e.markRemoved();
                }
                cities.clear();
                cities.addAll(dataList);
                // Sorting inside the same lock means readers never observe the refilled list in an
                // unsorted state.
                Collections.sort(cities, new SourcePriorityComparator());
            }
            // Type 1 is the event toString reports as "INIT", closing the -1 posted at the start.
            changeEvents.postValue(new CityChangeEvent(1));

            loading = false;
            // Wakes every thread blocked in awaitLoaded or waiting on loadLock; it must be called
            // while holding loadLock, which the enclosing block guarantees.
            loadLock.notifyAll();
        }

        // Runs after loadLock is released; its result is not used here.
        cityCount();
    }

    /**
     * When the list is empty, for example before the first reload finishes, the count is estimated
     * instead: one for each older database still on disk plus the store's own count. With the accu
     * file present, the world file gone and 3 stored rows the result is 1 + 0 + 3 = 4.
     */
    public  static int cityCount() {
        synchronized (cities) {
            int N = cities.size();
            if (N == 0) {
                N = (CityMigration.accuSource.hasNoDatabase() ? 0 : 1) + (CityMigration.worldSource.hasNoDatabase() ? 0 : 1) + dataManager.countCities();

            }
            return N;
        }
    }

    /**
     * Linear scan under the cities lock returning the first entry whose cityId matches, or null
     * when none does.
     */
    public  static WeatherData findCityById(int cityId) {
        synchronized (cities) {
            for (WeatherData data : cities) {
                if (data.cityData.cityId == cityId)
                    return data;
            }
        }
        return null;
    }

    public  interface SearchCallback {

    }

    /**
     * Both deliver and cancel synchronize on the task object, so a delivery and a cancel never
     * interleave; signal is a separate monitor that waiting threads can block on until either one
     * happens.
     */
    public  static final class SearchTask {
        public     WeatherData result;
        public     boolean fininshed = false;
        public     boolean cancelled = false;
        /**
         * One-element array used both as the wait monitor and as the "something happened" flag;
         * deliver and cancel each set it true and call notifyAll.
         */
        public final boolean[] signal = new boolean[1];
        /**
         * Bound to the main looper, so every callback this task posts runs on the UI thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final SearchCallback callback;
        public final CityData query;

        /**
         * The callback is stored under the SearchCallback type and cast back to
         * WeatherUpdateCallback when cancel reports to it.
         */
        public SearchTask(CityData query, WeatherUpdateCallback callback) {
            this.callback = callback;
            this.query = query;
        }

        /**
         * Does nothing once the task is cancelled; otherwise stores the result, posts
         * CitySearchFailureTask to the main thread when a callback exists, and then raises the
         * signal.
         */
        public static void deliver(CityRepository.SearchTask task, WeatherData data) {
            synchronized (task) {
                if (task.cancelled) {
                    return;
                }
                task.result = data;
                if (task.callback != null) {
                    task.handler.post(new CitySearchFailureTask(task));
                }

                synchronized (task.signal) {
                    task.signal[0] = true;
                    task.signal.notifyAll();
                }
            }
        }

        /**
         * Returns false only when fininshed is true; otherwise it marks the task cancelled, posts
         * onSearchCancelled with the original query to the main thread, raises the signal and
         * returns true, including on a second call.
         */
        public  final synchronized boolean  cancel () {
            if (fininshed)
                return false;

            cancelled = true;
            if (callback != null) {
                handler.post(new Runnable () {
                    @Override
                    public     void run() {
                        SearchCallback callback = SearchTask.this.callback;
                        CityData query = SearchTask.this.query;

                        ((WeatherUpdateCallback)callback).onSearchCancelled(query);
                    }
                });
            }

            synchronized (signal) {
                signal[0] = true;
                signal.notifyAll();
                return true;
            }
        }
    }

    /**
     * Returns the task immediately; CitySearchRunnable does the work on the executor, and the
     * caller can cancel through the returned task.
     */
    public  static    SearchTask startSearch(CityData keyword, boolean userGuide, int netType, WeatherUpdateCallback callback) {
        SearchTask task = new SearchTask(keyword, callback);
        WeatherDataConfig.executor.execute(new CitySearchRunnable(keyword, userGuide, netType, task));
        return task;
    }

    public  interface CityListener {
        void onChanged(int status, WeatherData cityData);

        void onAdded(int idx, WeatherData cityData);
    }

    /**
     * Guarded by its own monitor; as a HashSet, adding the same listener twice keeps a single
     * entry.
     */
    public  static final HashSet<CityListener> listeners = new HashSet<>();
    /**
     * Also serves as the monitor for every read and write of the list in this class; take it only
     * briefly, since the main-thread debug loop locks it too.
     */
    public  static final ArrayList<WeatherData> cities = new ArrayList<>();
    /**
     * Written with postValue from background threads; LiveData delivers only the latest value to
     * observers, so a -1 followed quickly by 1 may reach them as 1 alone.
     */
    public  static final androidx.lifecycle.MutableLiveData<CityChangeEvent> changeEvents = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Type -1, posted when loading starts, has no case below and prints as "unknown:-1".
     */
    public  static final class CityChangeEvent {
        public final int type;
        public CityChangeEvent (int type) {
            this.type = type;
        }

        @Override
        public     String toString() {
            switch (type) {
                case 1:
                    return "INIT";
                case 2:
                    // 添加了新城市
                    return "ADD";
                case 3:
                    // 用另一个城市替换了当前城市
                    return "REPLACE_CITY";
                case 4:
                    // 删除了一个旧城市
                    return "DELETE";
                case 5:
                    // 城市排序
                    return "SORT";
                case 6:
                    // 城市信息变化
                    return "EDIT_CITY_INFO";
            }
            return "unknown:" + type;
        }
    }

    /**
     * Deletes the row from the store on the executor only; the in-memory cities list is left
     * unchanged and no event is posted.
     */
    public static void removeCity(WeatherRequest request) {
        WeatherDataConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                dataManager.database.getCityDataDao().deleteById(request.cityId);
            }
        });
    }

    public  static final class SourceState {

        public static final androidx.lifecycle.MutableLiveData<Integer> status = new androidx.lifecycle.MutableLiveData<>();

        /**
         * Maps a status that was never set to 0.
         */
        public  static int getStatus() {
            Integer i = status.getValue();
            return i == null ? 0 : i;
        }
    }

    /**
     * Values 1 to 4 are returned as stored; anything else, including a missing key, falls back to
     * 2, so a stored 7 reads as 2.
     */
    public  static int currentDataSource() {
        int status = WeatherDataConfig.getPreferences().getInt("datasource", 2);
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
                return status;
            default:
                return 2;
        }
    }

    /**
     * A different value is saved and followed by reload(false) while loadLock is held;
     * SharedPreferences updates its in-memory values at once on apply, so the reload already sees
     * the new source. An unchanged value only clears loading and wakes waiters.
     */
    public  static void setDataSource(int status) {
        synchronized (loadLock) {
            if (status != currentDataSource()) {
                if (WeatherDataConfig.debugMode )
                    new Handler(Looper.getMainLooper()).post(new SwitchSourceToast());

                WeatherDataConfig.getPreferences().edit().putInt("datasource", status).apply();
                reload(false);
            }
            else {
                loading = false;

                loadLock.notifyAll();
            }
        }
    }

    public  static void addListener(CityListener l) {
        if (l != null) {
            synchronized (listeners) {
                listeners.add(l);
            }
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a callback can add a listener
     * without a ConcurrentModificationException; only onChanged is called.
     */
    public  static void notifyListeners (int status, WeatherData cityData, boolean notifyChange) {
        HashSet<CityListener> listenersCopy = null;
        synchronized (listeners) {
            listenersCopy = new HashSet<>(listeners);
        }
        for (CityListener l : listenersCopy) {
            l.onChanged(status, cityData);
        }
    }

    /**
     * Starts from the stored counter, raises it above the highest cityId in memory, then stores
     * the returned value plus one. With a stored 5 and cities holding ids 2 and 7, it returns 8
     * and stores 9. Locks are taken in the order idLock, then cities.
     */
    public  static int nextCityId() {
        synchronized (idLock) {
            int newCityId = WeatherDataConfig.getPreferences().getInt("newCityId", 1);
            synchronized (cities) {
                for (WeatherData cityData : cities) {
                    int id = cityData.cityData.cityId;
                    if (newCityId <= id)
                        newCityId = id + 1;
                }
            }

            WeatherDataConfig.getPreferences().edit().putInt("newCityId", newCityId + 1).apply();
            return newCityId;
        }
    }

    /**
     * Returns at once when no load is running; otherwise it waits for a single notifyAll on
     * loadLock, and an interrupt ends the wait silently.
     */
    public  static void awaitLoaded() {
        synchronized (CityRepository.loadLock) {
            if (loading) {
                try {
                    CityRepository.loadLock.wait();
                } catch (InterruptedException e) {

                }
            }
        }
    }

    public  static final Object loadLock = new Object();
    /**
     * Starts true, so awaitLoaded blocks until the first reload or setDataSource clears it.
     */
    public  static boolean loading = true;
    /**
     * Shared with CityMigration.migrate, which also adjusts the "newCityId" counter.
     */
    public  static final Object idLock = new Object();
    public  static final androidx.lifecycle.MutableLiveData<Pair2<Integer, String>> progress = new androidx.lifecycle.MutableLiveData<>(new Pair2<Integer, String>(0, ""));
    public  static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public  static final class CityLookup {
        public  interface SearchResultListener {
            void onResult(String query, ArrayList<CityData> cities);
        }

        /**
         * Guarded by its own monitor; getTopCities is the only writer and uses the single key
         * "TopCityList".
         */
        public  static final HashMap<String, ArrayList<CityData>> cache = new HashMap<>();

        /**
         * Builds the query string from lang and query, sends it to the proxy's search endpoint,
         * and maps each returned bean to a CityData in order. Returns null when the request yields
         * no stream or the JSON cannot be read; the timing and outcome logs run only once a stream
         * has been received.
         */
        public  static ArrayList<CityData> searchCities(String query, String lang, boolean outChina) {
            long t1 = System.currentTimeMillis();
            String proxyHost = WeatherRequests.getProxyHost(outChina);
            QueryBuilder builder = new QueryBuilder();
            QueryBuilder.addParam(builder, "lang", lang);
            QueryBuilder.addParam(builder, "query", query);
            String signature = QueryBuilder.build(builder);
            String url = proxyHost + "/accuweather/search?" + signature;
            MultiCloseInputStream in = WeatherRequests.request(url);
            if (in != null) {
                JsonFileReader reader = new JsonFileReader(new CityListTypeToken());
                ArrayList<_JsonCityBean> json = (ArrayList<_JsonCityBean>) reader.read(in);
                WeatherDataConfig.logProxyUpdateWait("Accu.Search", t1);
                WeatherDataConfig.logProxyUpdate("Accu.Search", json != null);
                if (json != null) {
                    ArrayList<CityData> out = new ArrayList<>();
                    for (_JsonCityBean data : json) {
                        out.add(AccuWeatherMapper.parseCity(data));
                    }
                    return out;
                }
            }
            return null;
        }

        /**
         * Returns the cached list when present, so every caller gets the same instance and changes
         * to it alter the cache. A failed parse returns a fresh empty list and caches nothing, so
         * the next call reads the resource again.
         */
        public  static ArrayList<CityData> getTopCities() {
            // In debug mode, a call from the main thread throws, because this method reads and
            // parses a raw resource.
            if (WeatherDataConfig.debugMode && Looper.getMainLooper() == Looper.myLooper())
                throw new IllegalThreadStateException("不得在主线程调用 getTopCityList()");

            synchronized (cache) {
                ArrayList<CityData> list = cache.get("TopCityList");

                    if (list != null)
                        return list;

            }
            InputStream in = WeatherDataConfig.application.getResources().openRawResource(RawResIds.top_city_list);
            JsonFileReader<ArrayList<_JsonLocalTopCityBean>> reader = new JsonFileReader<ArrayList<_JsonLocalTopCityBean>>(new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {});
            ArrayList<_JsonLocalTopCityBean> json = reader.read(in);
            ArrayList<CityData> list = null;
            if (json != null) {
                list = new ArrayList<>();
                for (_JsonLocalTopCityBean cityBean : json) {
                    CityData cityData = toCityData(cityBean);
                    list.add(cityData);
                }
            }
            if (list != null) {
                // 本地国家的城市排在前面
                Collections.sort(list, new Comparator<CityData>() {
                    private final String country = Locale.getDefault().getCountry();
                    @Override
                    public     int compare(CityData left, CityData right) {
                        // Cities in the device's country score 0 and all others 1; with country
                        // "FR", a French city against a German one gives 0 - 1 = -1, so the French
                        // city comes first. Collections.sort is stable, so order within each group
                        // follows the file.
                        return (country.equals(left.countryId) ? 0 : 1) - (country.equals(right.countryId) ? 0 : 1);
                    }
                });
                synchronized (cache) {
                    cache.put("TopCityList", list);
                }
            }
            if (list == null) {
                list = new ArrayList<>(0);
            }
            return list;
        }

        /**
         * Converts one entry of the bundled city lists. Its key is an AccuWeather city key.
         */
        public static CityData toCityData(_JsonLocalTopCityBean bean) {
            // Localized names are preferred and English ones are used when the localized value is
            // empty. searchName is the lowercased name with all whitespace removed, so "New York"
            // becomes "newyork"; it stays null when both names are null.
            CityData city = new CityData();
            city.cityKey = city.accuKey = bean.a1_cityKey;
            city.cityName = TextUtils.isEmpty(bean.a2_cityLocalizedName) ? bean.a3_cityEnglishName : bean.a2_cityLocalizedName;
            if (city.cityName != null) {
                city.searchName = city.cityName.toLowerCase().replaceAll("\\s", "");
            }
            city.latitude = bean.a4_cityLatitude;
            city.longitude = bean.a5_cityLongitude;
            city.gmtOffset = bean.timezoneGmtOffset;
            city.timezoneName = bean.timezoneName;
            city.countryId = bean.countryId;
            city.countryName = TextUtils.isEmpty(bean.countryLocalizedName) ? bean.countryEnglishName : bean.countryLocalizedName;
            city.regionName = TextUtils.isEmpty(bean.regionLocalizedName) ? bean.regionEnglishName : bean.regionLocalizedName;
            city.adminName = TextUtils.isEmpty(bean.adminLocalizedName) ? bean.adminEnglishName : bean.adminLocalizedName;
            return city;
        }

        /**
         * Coordinates are formatted with Locale.US so the decimal separator is always a dot, e.g.
         * 48.8566 and 2.3522 become "48.8566000,2.3522000". Only the first converted result is
         * returned, and null is returned when there is no stream or no result.
         */
        public  static CityData findCityByLatLon(double lat, double lon, boolean outChina) {
            String lang = new LanguageProvider().getLanguage();
            String latlon = String.format(Locale.US, "%.7f,%.7f", lat, lon);
            String proxyHost = WeatherRequests.getProxyHost(outChina);
            QueryBuilder builder = new QueryBuilder();
            QueryBuilder.addParam(builder, "lang", lang);
            QueryBuilder.addParam(builder, "latlon", latlon);
            String signature = QueryBuilder.build(builder);
            String url = proxyHost + "/worldweatheronline/latlon?" + signature;
            MultiCloseInputStream in = WeatherRequests.request(url);
            if (in != null) {
                JsonFileReader<_ApiResult_LocationSearch> reader = new JsonFileReader<_ApiResult_LocationSearch>(new LocationSearchTypeToken());
                _ApiResult_LocationSearch json = reader.read(in);
                WeatherDataConfig.logProxyUpdate("wwOnline.LatLon", json != null);
                ArrayList<CityData> cityList = SearchResultConverter.toCityList(json);
                if (cityList != null && !cityList.isEmpty()) {
                    return cityList.get(0);
                }
            }
            return null;
        }

        /**
         * Same lookup as findCityByLatLon, but it calls the Api directly with a numeric language
         * instead of going through the proxy, and logs through logDatasourceUpdate.
         */
        public  static CityData findWorldCityByLatLon(double lat, double lon, int language) {
            String latlon = String.format(Locale.US, "%.7f,%.7f", lat, lon);

            InputStream in = Api.getWorldWeatherOnlineKeywordCity(latlon, language);
            if (in != null) {
                JsonFileReader<_ApiResult_LocationSearch > reader = new JsonFileReader<_ApiResult_LocationSearch>(new TypeToken<_ApiResult_LocationSearch >(){});
                _ApiResult_LocationSearch json = reader.read(in);
                WeatherDataConfig.logDatasourceUpdate("wwOnline.LatLon", json != null);
                ArrayList<CityData> cityList = SearchResultConverter.toCityList(json);
                if (cityList != null && !cityList.isEmpty()) {
                    return cityList.get(0);
                }
            }
            return null;
        }

        public interface CityResultListener {
            void onCityResult(CityNode city);
        }
    }

    public  static final class CityMigration {
        /**
         * toString dereferences city, so it expects city to be set, as readCities does for each
         * record.
         */
        public  static final class MigrationRecord {
            public int cityId;
            public     int sort;
            public CityData city;
            public     boolean located;

            @Override
            public     String toString() {
                return  "unit:" + cityId + "-" + city.cityName;
            }
        }

        /**
         * migrate calls these in order: hasNoDatabase, then readCities, which returns null on
         * failure, then deleteCity once per migrated row, and deleteDatabase at the end.
         */
        public  interface MigrationSource {
            void deleteCity(int cityId);

            boolean hasNoDatabase();

            ArrayList<MigrationRecord> readCities();

            void deleteDatabase();
        }

        public  static final AccuWeatherSource accuSource = new AccuWeatherSource();
        public  static final WorldWeatherSource worldSource =  new WorldWeatherSource();

        /**
         * Skipped entirely when the old database file is absent. Each record first raises the id
         * counter, then is inserted into the store and deleted from the old database, so if an
         * insert throws part way, a later run only carries over the rows that remain. A null from
         * readCities keeps the old file, so the next init retries.
         */
        public static void migrate(MigrationSource source, String api) {
            if (!source.hasNoDatabase()) {
                ArrayList<MigrationRecord> cities = source.readCities();
                if (cities != null) {
                    for (MigrationRecord m : cities) {
                        // 确保之后分配的新 cityId 大于迁移过来的 cityId
                        int reuseCityId = m.cityId;
                        synchronized (CityRepository.idLock) {
                            int old = WeatherDataConfig.getPreferences().getInt("newCityId", 1);
                            // Keeps the counter above every migrated id: a counter of 3 with a
                            // migrated id of 5 becomes 6, while an id of 2 leaves it unchanged.
                            if (old <= reuseCityId) {
                                WeatherDataConfig.getPreferences().edit().putInt("newCityId", reuseCityId + 1).apply();
                            }
                        }
                        WeatherRequest cityData = new WeatherRequest(m.cityId, m.sort, m.city.cityName, null, m.city.cityName, m.located, m.city.gmtOffset, m.city.timezoneName, m.city.adminName, m.city.countryName, m.city.countryId, m.city.regionName, m.city.latitude, m.city.longitude, m.city.cityKey, m.city.accuKey, m.city.altKey, m.city.altName, m.city.altRegion, m.city.altCountry, null);
                        CityRepository.dataManager.database.getCityDataDao().insert(new CityEntity(cityData));
                        source.deleteCity(m.cityId);
                    }
                    source.deleteDatabase();
                    // Success and failure events are logged only when a log listener is
                    // configured.
                    if (WeatherDataConfig.logListener != null) {
                        WeatherAppBase.EventTracker.logEvent("WeatherDataMigrate", api, "MigrateSucceed");
                    }
                }
                else {
                    if (WeatherDataConfig.logListener != null) {
                        WeatherAppBase.EventTracker.logEvent("WeatherDataMigrate", api, "MigrateFailed");
                    }
                }
            }
        }

        /**
         * Tries the plain column name first and then the backquoted form; getColumnIndexOrThrow
         * throws IllegalArgumentException when neither exists, which the readCities methods catch.
         */
        public  static int columnIndex(Cursor cursor,String column) {
            int i = cursor.getColumnIndex(column);
            if (i < 0) {
                i = cursor.getColumnIndexOrThrow("`" + column + "`");
            }
            return i;
        }

        /**
         * Every method is synchronized on the instance, and the helper is created on first use by
         * readCities or deleteCity.
         */
        public  static final class WorldWeatherSource implements MigrationSource {
            public WorldWeatherDbHelper helper;

            @Override
            public  synchronized boolean hasNoDatabase() {
                // The presence of the database file alone decides whether migration runs.
                return !WeatherDataConfig.application.getDatabasePath("database.examplesoft.worldweatheroline.200803").exists();
            }

            @Override
            public  synchronized ArrayList <MigrationRecord> readCities() {
                Cursor cursor = null;
                if (helper == null) {
                    helper = new WorldWeatherDbHelper(WeatherDataConfig.application);
                }
                SQLiteDatabase helperReadableDatabase = helper.getWritableDatabase();
                try {
                    cursor = helperReadableDatabase.rawQuery("SELECT * FROM CityEntity", new String[0]);
                    if (cursor != null)  {
                        int cityEntityIdCol = columnIndex(cursor, "cityEntityId");
                        int latCol = columnIndex(cursor, "lat");
                        int lonCol = columnIndex(cursor, "lon");
                        int isLocatedCityCol = columnIndex(cursor, "isLocatedCity");
                        int sortCol = columnIndex(cursor, "sort");
                        int name1Col = columnIndex(cursor, "cityNameRenamed");
                        int name2Col = columnIndex(cursor, "cityNameOrigin");
                        int countryCol = columnIndex(cursor, "cityCountryName");
                        int regionCol = columnIndex(cursor, "cityRegionName");
                        int gmtOffsetCol = columnIndex(cursor, "utcOffset");
                        ArrayList <MigrationRecord> accuList = new ArrayList <>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            MigrationRecord m  = new MigrationRecord();
                            m.cityId = cursor.getInt(cityEntityIdCol);
                            m.located = cursor.getInt(isLocatedCityCol) != 0;
                            m.sort = cursor.getInt(sortCol);
                            m.city = new CityData();
                            m.city.cityName = cursor.getString(name1Col);
                            if (TextUtils.isEmpty(m.city.cityName)) {
                                m.city.cityName = cursor.getString(name2Col);
                            }
                            m.city.countryName = cursor.getString(countryCol);
                            // countryId is filled with the country name, the only country column
                            // read from this table.
                            m.city.countryId = m.city.countryName;
                            m.city.regionName = cursor.getString(regionCol);
                            m.city.gmtOffset = cursor.getDouble(gmtOffsetCol);
                            m.city.latitude = cursor.getDouble(latCol);
                            m.city.longitude = cursor.getDouble(lonCol);
                            // The key is derived from the coordinates rounded to three decimals:
                            // 48.8566, 2.3522 gives "migrate-48.857-2.352", so two cities that
                            // round to the same values share a key.
                            m.city.cityKey = "migrate-" + String.format(Locale.US, "%.3f-%.3f", m.city.latitude, m.city.longitude);
                            m.city.accuKey = null;
                            accuList.add(m);
                        }
                        return accuList;
                    }
                } catch (Exception ex) {

                } finally {
                    if (cursor != null)
                        cursor.close();
                    // The database is opened per call and closed here after the cursor.
                    helperReadableDatabase.close();
                }
                return null;

            }

            @Override
            public  synchronized void deleteCity(int cityId) {
                if (helper == null) {
                    helper = new WorldWeatherDbHelper(WeatherDataConfig.application);
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                // Each delete runs in its own transaction, and errors are ignored so migration
                // carries on with the next record.
                SQLiteStatement sql = db.compileStatement("DELETE FROM `CityEntity` WHERE cityEntityId = (" + cityId + ")");
                db.beginTransaction();
                try {
                    sql.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {

                } finally {
                    sql.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public  synchronized void deleteDatabase() {
                // The helper is closed before the file is deleted.
                if (helper != null) {
                    helper.close();
                }
                WeatherDataConfig.application.getDatabasePath("database.examplesoft.worldweatheroline.200803").delete();
            }
        }

        public  static final class AccuWeatherSource implements MigrationSource {
            public AccuWeatherDbHelper helper;

            @Override
            public  synchronized boolean hasNoDatabase() {
                return !WeatherDataConfig.application.getDatabasePath("database.examplesoft.accuweather.190823").exists();
            }

            @Override
            public  synchronized ArrayList <MigrationRecord> readCities() {
                if (helper == null) {
                    helper = new AccuWeatherDbHelper(WeatherDataConfig.application);
                }
                SQLiteDatabase helperReadableDatabase = helper.getReadableDatabase();

                Cursor cursor = null;
                try {
                    // Placeholder rows are excluded by the query, and the loop checks the same
                    // column again before building a record.
                    String sql = "SELECT * FROM CityEntity WHERE CityEntity.isCityPlaceHolder IS 0";
                    cursor = helperReadableDatabase.rawQuery(sql, new String[0]);
                    if (cursor != null) {
                        int cityIdCol = columnIndex(cursor, "cityId");
                        int locatedCol = columnIndex(cursor, "isLocatedCity");
                        int holderCol = columnIndex(cursor, "isCityPlaceHolder");
                        int sortCol = columnIndex(cursor, "sort");
                        int cityKeyCol = columnIndex(cursor, "cityKey");
                        int name1Col = columnIndex(cursor, "cityLocalizedName");
                        int name2Col = columnIndex(cursor, "cityEnglishName");
                        int latitudeCol = columnIndex(cursor, "cityLatitude");
                        int longitudeCol = columnIndex(cursor, "cityLongitude");
                        int regionNameCol = columnIndex(cursor, "regionLocalizedName");
                        int regionNameCol2 = columnIndex(cursor, "regionEnglishName");
                        int countryIdCol = columnIndex(cursor, "countryId");
                        int countryCol = columnIndex(cursor, "countryLocalizedName");
                        int countryCol2 = columnIndex(cursor, "countryEnglishName");
                        int adminCol = columnIndex(cursor, "adminLocalizedName");
                        int adminCol2 = columnIndex(cursor, "adminEnglishName");
                        int tzCol = columnIndex(cursor, "timezoneName");
                        int gmtOffsetCol = columnIndex(cursor, "timezoneGmtOffset");
                        ArrayList <MigrationRecord> accuList = new ArrayList <>();
                        while (cursor.moveToNext()) {
                            if (cursor.getInt(holderCol) == 0) {
                                MigrationRecord m = new MigrationRecord();
                                m.cityId = cursor.getInt(cityIdCol);
                                m.located = cursor.getInt(locatedCol) != 0;
                                m.sort = cursor.getInt(sortCol);
                                m.city = new CityData();
                                m.city.cityName = cursor.getString(name1Col);
                                if (TextUtils.isEmpty(m.city.cityName)) {
                                    m.city.cityName = cursor.getString(name2Col);
                                }
                                m.city.adminName = cursor.getString(adminCol);
                                if (TextUtils.isEmpty(m.city.adminName)) {
                                    m.city.adminName = cursor.getString(adminCol2);
                                }
                                m.city.countryName = cursor.getString(countryCol);
                                if (TextUtils.isEmpty(m.city.countryName)) {
                                    m.city.countryName = cursor.getString(countryCol2);
                                }
                                m.city.countryId = cursor.getString(countryIdCol);
                                m.city.regionName = cursor.getString(regionNameCol);
                                if (TextUtils.isEmpty(m.city.regionName)) {
                                    m.city.regionName = cursor.getString(regionNameCol2);
                                }
                                m.city.gmtOffset = cursor.getDouble(gmtOffsetCol);
                                m.city.timezoneName = cursor.getString(tzCol);
                                m.city.latitude = cursor.getDouble(latitudeCol);
                                m.city.longitude = cursor.getDouble(longitudeCol);
                                // The stored key fills both cityKey and accuKey.
                                m.city.cityKey = m.city.accuKey = cursor.getString(cityKeyCol);

                                accuList.add(m);
                            }
                        }
                        return accuList;
                    }
                } catch (Exception ex) {

                    // In debug mode a read failure is rethrown after the finally block closes the
                    // cursor and database; otherwise the method returns null, like the world
                    // source.
                    if (WeatherDataConfig.debugMode) {
                        throw new IllegalStateException("升级数据库失败", ex);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                    helperReadableDatabase.close();
                }
                return null;
            }

            @Override
            public  synchronized void deleteCity(int cityId) {
                if (helper == null) {
                    helper = new AccuWeatherDbHelper(WeatherDataConfig.application);
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                SQLiteStatement sql = db.compileStatement("DELETE FROM `CityEntity` WHERE cityId = (" + cityId + ")");
                db.beginTransaction();
                try {
                    sql.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {

                } finally {
                    sql.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public  synchronized void deleteDatabase() {
                if (helper != null) {
                    helper.close();
                }
                WeatherDataConfig.application.getDatabasePath("database.examplesoft.accuweather.190823").delete();
            }
        }
    }
}
