/*
 * Holds one city's weather data (forecasts, air quality, alerts, life indexes, cloud map,
 * earthquakes and preview images). Each kind of data has a bit flag and its own UpdateHelper.
 * UpdateHelper.runUpdate asks the matching ProviderHub provider whether the held data is valid,
 * loads from cache or network through applyResult, and then either calls postFlags to notify
 * registered callbacks on the main looper or postSourceFlags to hand the flag on as a refresh or
 * cache-only request. Both post methods merge calls that arrive within 300 ms into one posted
 * task. Readers get copies taken while holding each collection's own monitor. cityData is never
 * edited in place: it is rebuilt under CityDataUpdater.lock and then passed to
 * executor.updateCity.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.alert.AlertData;
import app.model.AirQuality;
import app.model.CityRecord;
import app.model.CloudMap;
import app.model.DailyWeather;
import app.model.Earthquake;
import app.model.HourlyForecast;
import app.model.LifeIndex;
import app.model.Observation;
import app.model.PreviewImage;
import app.model.WeatherAlert;
import app.model.WeatherRequest;
import repository.CityRequest;
import sync.Pair2;
import app.weather.cache.ProviderHub;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 封装指定城市的天气数据
 */
public final class WeatherData implements CityRecord {
    /**
     * Replaced as a whole by needsCityKeyUpdate and updateCityType, so readers should read it once
     * into a local when they need several of its fields to match.
     */
    public WeatherRequest cityData;
    public final ProviderHub sources;
    public final CityRequest executor;
    public long removeTime = 0L;                                // 当前对象中的数据被移除的时间。0表示未被移除
    /**
     * Each holder and list below is locked on its own monitor by both writers and readers;
     * hasDataFor and the getters copy the contents inside that lock before using them.
     */
    public final AtomicReference<AirQuality> airQuality = new AtomicReference<>();
    public final AtomicReference<AlertData> alertHolder = new AtomicReference<>();
    public final ArrayList<LifeIndex> lifeIndexes = new ArrayList<>();
    public final AtomicReference<CloudMap> cloudMapHolder = new AtomicReference<>();
    public final ArrayList<Earthquake> earthquakes = new ArrayList<>();
    public final SparseArray<PreviewImage> previewImages = new SparseArray<>();

    public boolean dispatching = false;
    /**
     * A HashSet, so registering the same callback twice keeps one entry; markRemoved in debug mode
     * checks whether it is still non-empty 10 seconds after removal.
     */
    public final HashSet<UpdateCallback> updateCallbacks = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Flags waiting to be sent to listeners; read and written only while holding the handler
     * monitor, and cleared by the thread that holds flushLock.
     */
    public int pendingFlags = 0;
    public final ReentrantLock flushLock = new ReentrantLock();

    /**
     * The same merging scheme as pendingFlags, kept in two masks so the force argument of
     * postSourceFlags is carried into NotifyIdsTask.
     */
    public int pendingRefreshFlags = 0, pendingCacheFlags = 0;
    public final ReentrantLock cacheFlushLock = new ReentrantLock();

    public final ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
    public final ArrayList<DailyWeather> dailyForecasts = new ArrayList<>();

    /**
     * The second argument is the helper's data flag. It selects the provider in needsCityKeyUpdate
     * and applyResult and the bit that runUpdate reports.
     */
    public final UpdateHelper hourlyHelper = new UpdateHelper(this, 8);
    public final UpdateHelper airQualityHelper = new UpdateHelper(this, 0x40);
    public final UpdateHelper lifeIndexHelper = new UpdateHelper(this, 0x10);
    public final UpdateHelper alertHelper = new UpdateHelper(this, 0x20);
    public final UpdateHelper cloudMapHelper = new UpdateHelper(this, 0x80);
    public final UpdateHelper earthquakeHelper = new UpdateHelper(this, 0x100);
    public final UpdateHelper previewHelper = new UpdateHelper(this, 0x200);

    public final CityDataUpdater cityDataUpdater;
    public final WeatherQuery cityQuery;

    public WeatherData(final WeatherRequest cityData, final CityRequest executor, final ProviderHub sources,
                       final boolean shouldUpdate) {
        // Field initialisers, including the helpers, run before this body, but none of them reads
        // cityData yet, which is still null at that point.
        cityDataUpdater = new CityDataUpdater(this);
        cityQuery = new WeatherQuery(this);

        // runUpdate below can sleep for up to 10 seconds and may fetch from the network on the
        // calling thread, so construction is rejected on the main looper in debug mode.
        if (WeatherDataConfig.debugMode && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("不能在主线程中实例化WeatherData, cityData=" + cityData.cityName);
        }
        this.cityData = cityData;
        this.sources = sources;
        this.executor = executor;
        // Must come after the three assignments above, because runUpdate reads owner.cityData and
        // owner.sources. It runs synchronously, so the constructor returns only after the hourly
        // data has been checked or loaded.
        UpdateHelper.runUpdate(hourlyHelper, shouldUpdate);
    }

    /**
     * 合并短时间内的更新标志，并在主线程通知依赖此数据的控件指定类型的数据已更新
     *
     * @param flags 已更新的数据类型标志
     */
    public static void postFlags(final int flags, final WeatherData data) {
        // OR-ing under the handler monitor merges flags from every caller. Example: 8 and then
        // 0x40 arriving within the window are sent as one task with 0x48.
        synchronized (data.handler) {
            data.pendingFlags |= flags;
            if (WeatherDataConfig.debugMode) {
                flagsToString(flags);
            }
        }
        // Only the first caller in a window gets the lock and becomes the flusher. The others
        // return at once, having left their bits in pendingFlags.
        if (!data.flushLock.tryLock()) {
            return;
        }

        // The 300 ms sleep happens on the flusher's own thread; it is the window in which later
        // calls are merged.
        try {
            //noinspection BusyWait
            Thread.sleep(300);
        } catch (final InterruptedException ignore) {
        }
        // The snapshot, the reset and the unlock all happen under the same monitor that callers
        // use to OR their bits. A flag added after the snapshot therefore finds the lock free and
        // starts a new flush, so no bit is dropped.
        synchronized (data.handler) {
            final int showFlags = data.pendingFlags;
            data.pendingFlags = 0;
            data.handler.post(new NotifyListenersTask(showFlags, data));
            data.flushLock.unlock();
        }
    }

    /**
     * 合并短时间内需要从数据源更新的标志，并在主线程提交
     *
     * @param flags     要更新的数据类型标志
     * @param force     为true时计入需要刷新的标志，否则计入仅读取缓存的标志
     */
    public static void postSourceFlags(final int flags, final WeatherData data, final boolean force) {
        // Each flag goes into only one of the two masks, chosen by force. The same flag can sit in
        // both masks if calls with different force values arrive in the same window.
        synchronized (data.handler) {
            if (force) {
                data.pendingRefreshFlags |= flags;
            } else {
                data.pendingCacheFlags |= flags;
            }
            if (WeatherDataConfig.debugMode) {
                flagsToString(flags);
            }
        }
        // Same single-flusher pattern as postFlags, but guarded by its own cacheFlushLock, so a
        // listener flush and a source flush can run at the same time.
        if (!data.cacheFlushLock.tryLock()) {
            return;
        }

        try {
            //noinspection BusyWait
            Thread.sleep(300);
        } catch (final InterruptedException ignore) {
        }
        // Both masks are taken and cleared together, so NotifyIdsTask receives everything merged
        // during the window as one refresh set and one cache set.
        synchronized (data.handler) {
            final int refreshFlags = data.pendingRefreshFlags, cacheFlags = data.pendingCacheFlags;
            data.pendingRefreshFlags = 0;
            data.pendingCacheFlags = 0;
            data.handler.post(new NotifyIdsTask(refreshFlags, cacheFlags, data));
            data.cacheFlushLock.unlock();
        }
    }

    /**
     * A null or empty list leaves the earlier earthquakes in place instead of clearing them.
     * Otherwise the contents are replaced under the list's monitor, so readers never see a
     * half-filled list.
     */
    public static void setEarthquakes(final WeatherData data, final ArrayList<Earthquake> list) {
        if (list != null && !list.isEmpty()) {
            synchronized (data.earthquakes) {
                data.earthquakes.clear();
                data.earthquakes.addAll(list);
            }
        }
    }

    /**
     * Replaces every entry, including with an empty array, which leaves previewImages empty. Keys
     * are copied as they are.
     */
    public static void setPreviewImages(final WeatherData data, final SparseArray<PreviewImage> array) {
        synchronized (data.previewImages) {
            data.previewImages.clear();
            for (int i = 0; i < array.size(); i++) {
                final int key = array.keyAt(i);
                final PreviewImage image = array.valueAt(i);
                data.previewImages.put(key, image);
            }
        }
    }

    /**
     * 将数据的标识转换为对应的字符串描述
     *
     * @param flags 要转换的标识
     */
    public static String flagsToString(final int flags) {
        // Each known bit that is set is added in a fixed order (8, 0x40, 0x20, 0x10, 0x80, 0x100,
        // 0x200) and then cleared from remainFlags. Example: 0x48 gives
        // "DATA_HOURLY_DAILY_WEATHER, DATA_AIR_QUALITY". An input of 0 gives an empty string.
        int remainFlags = flags;
        final StringBuilder sb = new StringBuilder();
        if ((remainFlags & 8) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_HOURLY_DAILY_WEATHER");
            remainFlags &= ~8;
        }
        if ((remainFlags & 0x40) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_AIR_QUALITY");
            remainFlags &= ~0x40;
        }
        if ((remainFlags & 0x20) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_WEATHER_ALERT");
            remainFlags &= ~0x20;
        }
        if ((remainFlags & 0x10) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_LIFE_INDEX");
            remainFlags &= ~0x10;
        }
        if ((remainFlags & 0x80) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_CLOUD_MAP");
            remainFlags &= ~0x80;
        }
        if ((remainFlags & 0x100) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_EARTHQUAKE");
            remainFlags &= ~0x100;
        }
        if ((remainFlags & 0x200) != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("DATA_PREVIEW");
            remainFlags &= ~0x200;
        }
        // Bits left over, such as 0x1, throw only in debug mode. Otherwise they are left out of
        // the text.
        if (remainFlags != 0 && WeatherDataConfig.debugMode) {
            throw new IllegalArgumentException("flags 中含有不正确的值:" + remainFlags + ", srcFlags=" + flags);
        }
        return sb.toString();
    }

    /* ################## 查询数据相关 ################### */
    public final ArrayList<DailyWeather> getDailyForecasts() {
        // Returns a new list, so callers can iterate or change it without holding the lock.
        synchronized (dailyForecasts) {
            return new ArrayList<>(dailyForecasts);
        }
    }

    public final ArrayList<HourlyForecast> getHourlyForecasts() {
        synchronized (hourlyForecasts) {
            return new ArrayList<>(hourlyForecasts);
        }
    }

    public final ArrayList<Earthquake> getEarthquakes() {
        synchronized (earthquakes) {
            return new ArrayList<>(earthquakes);
        }
    }

    public final ArrayList<WeatherAlert> getAlertHistory() {
        // Returns an empty list when no AlertData has been loaded or when its alerts list is null,
        // so callers never need a null check.
        synchronized (alertHolder) {
            final AlertData data = alertHolder.get();
            return data == null || data.alerts == null ? new ArrayList<>()
                    : new ArrayList<>(data.alerts);
        }
    }

    /**
     * 是否有指定数据的缓存
     *
     * @param flag 数据标识
     */
    public final boolean hasDataFor(final int flag) {
        // Each case copies the held data under its monitor and leaves the validity decision to the
        // provider that loads that data. Flag 8 checks hourly and daily together as one pair. Any
        // flag outside the seven known values reports no data.
        switch (flag) {
            case 8: {
                //noinspection unchecked
                final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> t =
                        new Pair2<>(getHourlyForecasts(), getDailyForecasts());
                return sources.primaryProvider.isValid(cityData, t);
            }
            case 0x10: {
                final ArrayList<LifeIndex> lifeIndices;
                synchronized (lifeIndexes) {
                    lifeIndices = new ArrayList<>(lifeIndexes);
                }
                return sources.dailyProvider.isValid(cityData, lifeIndices);
            }
            case 0x20: {
                final AlertData alertData;
                synchronized (alertHolder) {
                    alertData = alertHolder.get();
                }
                return sources.worldProvider.isValid(cityData, alertData);
            }
            case 0x40: {
                final AirQuality airQualityData;
                synchronized (airQuality) {
                    airQualityData = airQuality.get();
                }
                return sources.airQualityProvider.isValid(cityData, airQualityData);
            }
            case 0x80: {
                final CloudMap cloudMap;
                synchronized (cloudMapHolder) {
                    cloudMap = cloudMapHolder.get();
                }
                return sources.cloudProvider.isValid(cityData, cloudMap);
            }
            case 0x100:
                // Passes the earthquake copy to hourlyProvider, the same provider that applyResult
                // uses to load earthquakes for 0x100.
                return sources.hourlyProvider.isValid(cityData, getEarthquakes());
            case 0x200: {
                final SparseArray<PreviewImage> previewCopy;
                synchronized (previewImages) {
                    // The clone lets isValid read the images after the monitor is released.
                    previewCopy = previewImages.clone();
                }
                return sources.extraProvider.isValid(cityData, previewCopy);
            }
            default:
                return false;
        }
    }

    /**
     * 遍历待查询的数据，找出其中没有有效缓存的数据
     */
    public final int getMissingFlags(final int... want) {
        // The requested flags are OR-ed together. An empty argument list means all seven flags:
        // 8+0x10+0x20+0x40+0x80+0x100+0x200 = 1016.
        int invalidFlags = 0;
        int testFlags = 0;
        if (want.length > 0) {
            for (final int f : want) {
                testFlags |= f;
            }
        } else {
            // all flags.
            testFlags = 1016;
        }

        // Each requested bit is tested on its own. Example: want(8, 0x40) with valid forecasts but
        // no valid air quality returns 0x40. Bits outside the seven are ignored.
        if ((testFlags & 8) != 0 &&
                !hasDataFor(8)) {
            invalidFlags |= 8;
        }
        if ((testFlags & 0x40) != 0 &&
                !hasDataFor(0x40)) {
            invalidFlags |= 0x40;
        }
        if ((testFlags & 0x10) != 0 &&
                !hasDataFor(0x10)) {
            invalidFlags |= 0x10;
        }
        if ((testFlags & 0x20) != 0 &&
                !hasDataFor(0x20)) {
            invalidFlags |= 0x20;
        }
        if ((testFlags & 0x80) != 0 &&
                !hasDataFor(0x80)) {
            invalidFlags |= 0x80;
        }
        if ((testFlags & 0x100) != 0 &&
                !hasDataFor(0x100)) {
            invalidFlags |= 0x100;
        }
        if ((testFlags & 0x200) != 0 &&
                !hasDataFor(0x200)) {
            invalidFlags |= 0x200;
        }
        return invalidFlags;
    }

    /* #################### 更新数据相关 ############################### */
    public final void markRemoved() {
        // A non-zero removeTime also makes requestUpdate pass false to every task it starts.
        removeTime = System.currentTimeMillis();
        final WeatherData self = this;
        if (WeatherDataConfig.debugMode) {
            // In debug mode, 10 seconds after removal, a toast is shown if any update callback is
            // still registered.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!updateCallbacks.isEmpty()) {
                        Toast.makeText(WeatherDataConfig.application, "WeatherData已泄漏：" + cityData.cityName,
                                Toast.LENGTH_LONG).show();
                        new IllegalStateException("WeatherData(" + cityData.cityName
                                + ")对象已经被移除、UI层应当移除注册的监听。removeTime=" +
                                new Date(removeTime) + ", mUpdateDataCallback=" +
                                self.updateCallbacks);
                    }
                }
            }, 10000);
        }
    }

    /**
     * 按指定的数据类型在后台更新数据
     *
     * @param flags 要更新的数据类型
     * @param flag  附加的数据类型
     */
    public final void requestUpdate(final int[] flags, final int flag) {
        // flag is OR-ed with every element of flags, so callers may pass an empty array and a
        // single flag, or several flags.
        int totalFlags = flag;
        if (removeTime != 0 && WeatherDataConfig.debugMode) {
            new IllegalStateException("在已经移除的WeatherData(" + cityData.cityName + ")实例上调用updateWeatherData(), " +
                    "removeTime=" + new Date(removeTime));
            new Handler(Looper.getMainLooper()).post(new ShowExpiredDataToast(this));
        }
        if (flags.length > 0) {
            for (int f : flags) {
                totalFlags |= f;
            }
        }
        if (WeatherDataConfig.debugMode) {
            flagsToString(totalFlags);
        }
        // Tasks get true only while the object has not been removed.
        final boolean forceUpdate = removeTime == 0;
        // Each requested bit starts its own task on the shared executor, so the kinds of data
        // update in parallel. Bits not in the seven are skipped.
        if ((totalFlags & 8) != 0) {
            WeatherDataConfig.executor.execute(new UpdateNotifyTask(this, forceUpdate));
        }
        if ((totalFlags & 0x40) != 0) {
            WeatherDataConfig.executor.execute(new UpdateNotifyTask2(this, forceUpdate));
        }
        if ((totalFlags & 0x20) != 0) {
            WeatherDataConfig.executor.execute(new UpdateNotifyTask3(this, forceUpdate));
        }
        if ((totalFlags & 0x10) != 0) {
            WeatherDataConfig.executor.execute(new UpdateNotifyTask4(this, forceUpdate));
        }
        if ((totalFlags & 0x80) != 0) {
            WeatherDataConfig.executor.execute(new UpdateNotifyTask5(this, forceUpdate));
        }
        if ((totalFlags & 0x100) != 0) {
            WeatherDataConfig.executor.execute(new SourceNotifyTask(this, forceUpdate));
        }
        if ((totalFlags & 0x200) != 0) {
            WeatherDataConfig.executor.execute(new TempNotifyTask(this, forceUpdate));
        }
    }

    /* ################## equals相关 ######################## */
    @Override
    public final boolean equals(final Object o) {
        // Equality and the hash depend only on cityData, so two instances built for equal requests
        // are interchangeable as map keys or set members.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final WeatherData that = (WeatherData) o;
        return cityData.equals(that.cityData);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(cityData);
    }

    @Override
    public final String toString() {
        // Used for display and logs: city id and name joined by a dash.
        return cityData.cityId + "-" + cityData.cityName;
    }

    public final WeatherRequest getCity() {
        return cityData;
    }

    /**
     * Alerts already shown are remembered by key in the settings store, so each shows once.
     */
    public final boolean isAlertShown(String alertKey) {
        // A missing key in the store is treated as an empty set, so an alert counts as unseen
        // until markAlertShown records it.
        return settings.DeviceUtils.getPreferences().getStringSet("alert.shown", new HashSet<String>()).contains(alertKey);
    }

    public final void markAlertShown(String alertKey) {
        // The stored set is copied into a new HashSet and the copy, with the key added, is written
        // back. A key already present leaves the set unchanged.
        HashSet<String> keys = new HashSet<>(settings.DeviceUtils.getPreferences().getStringSet("alert.shown", new HashSet<String>()));
        keys.add(alertKey);
        settings.DeviceUtils.getPreferences().edit().putStringSet("alert.shown", keys).apply();
    }

    public interface UpdateCallback {
        void onRequestStateChanged(final int requestFlags, final boolean isSourceNetwork);

        /**
         * 当数据更新时调用
         *
         * @param updateFlags 更新的数据类型
         */
        void onDataUpdated(final int updateFlags);
    }

    public final void registerUpdateCallback(final UpdateCallback callback) {
        // Adding and removing lock on the set itself, so they can be called from any thread.
        synchronized (updateCallbacks) {
            updateCallbacks.add(callback);
        }
    }

    public final void unregisterUpdateCallback(final UpdateCallback callback) {
        synchronized (updateCallbacks) {
            updateCallbacks.remove(callback);
        }
    }

    /**
     * 负责单一类型数据的读取与更新状态
     */
    public static final class UpdateHelper {
        /**
         * Time of the last forced attempt that still found no data; runUpdate uses it to space out
         * retries by up to 10 seconds.
         */
        public long lastUpdateTime;
        public final Object syncLock = new Object();
        /**
         * Taken with tryLock, so a second runUpdate on the same helper while one is running is
         * dropped, not queued.
         */
        public final ReentrantLock updateLock = new ReentrantLock();
        // 更新状态：0空闲，1更新中，3已读取，4已提交数据源更新，5已有数据
        public final MutableLiveData<Integer> state = new MutableLiveData<>();
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Sets the state back to idle (0). runUpdate schedules it 2 seconds after each run and
         * cancels any pending one before it starts.
         */
        public final Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                state.postValue(0);
            }
        };
        public final WeatherData owner;
        public final int flag;

        public UpdateHelper(final WeatherData owner, final int flag) {
            this.owner = owner;
            this.flag = flag;
            state.postValue(0);
        }

        /**
         * 在提供者给出新的CityKey时更新当前天气对象的CityData
         *
         * @return 提供者不需要查询CityKey时返回true，否则返回查询后是否已有所需的CityKey
         */
        public final boolean needsCityKeyUpdate() {
            // The flag chooses the provider. 8 and any unlisted flag fall to primaryProvider,
            // matching the cases in applyResult.
            final ProviderHub.ProviderBase source;
            switch (flag) {
                case 0x10:
                    source = owner.sources.dailyProvider;
                    break;
                case 0x20:
                    source = owner.sources.worldProvider;
                    break;
                case 0x40:
                    source = owner.sources.airQualityProvider;
                    break;
                case 0x80:
                    source = owner.sources.cloudProvider;
                    break;
                case 0x100:
                    source = owner.sources.hourlyProvider;
                    break;
                case 0x200:
                    source = owner.sources.extraProvider;
                    break;
                default:
                    source = owner.sources.primaryProvider;
                    break;
            }
            // Returns true without touching cityData when the provider needs no key lookup for the
            // current request.
            if (!source.supportsOffline(owner.cityData)) return true;

            // The provider fills this map through addParams. Only the five city-key entries below
            // are applied to the rebuilt request; other keys are not used.
            final HashMap<String, String> cityKeyUpdates = new HashMap<>();
            source.addParams(owner.cityData, cityKeyUpdates);
            final CityDataUpdater cityUpdater = owner.cityDataUpdater;
            if (!cityKeyUpdates.isEmpty()) {
                // The rebuild happens under the same lock as updateCityType, so two rebuilds
                // cannot overwrite each other's changes. The request's settings are copied under
                // their own monitor before the new request is built.
                synchronized (cityUpdater.lock) {
                    final WeatherData data = cityUpdater.owner;
                    final WeatherRequest req = data.cityData;
                    final HashMap<String, String> extras;
                    synchronized (req.settings) {
                        extras = new HashMap<>(req.settings);
                    }
                    data.cityData = new WeatherRequest(req.cityId, req.sortIndex, req.locationName,
                            req.getOptionalCityNames(), req.cityName, req.isLocatedCity, req.timezoneGmtOffset, req.timezoneGmtId,
                            req.adminName, req.countryName, req.countryId, req.regionName, req.latitude,
                            req.longitude, req.cityKey,
                            cityKeyUpdates.containsKey("_Accu_CityKey") ? cityKeyUpdates.get("_Accu_CityKey") : req.accuCityKey,
                            cityKeyUpdates.containsKey("_WorldWeatherOnline_CityKey") ? cityKeyUpdates.get("_WorldWeatherOnline_CityKey") : req.worldWeatherOnlineCityKey,
                            cityKeyUpdates.containsKey("_WeatherBit_CityKey") ? cityKeyUpdates.get("_WeatherBit_CityKey") : req.weatherBitCityKey,
                            cityKeyUpdates.containsKey("_OpenWeather_CityKey") ? cityKeyUpdates.get("_OpenWeather_CityKey") : req.openWeatherCityKey,
                            cityKeyUpdates.containsKey("_LatLon_CityKey") ? cityKeyUpdates.get("_LatLon_CityKey") : req.latLonCityKey,
                            extras);
                }
                // Queued only when a key was supplied, so the city store hears about the rebuilt
                // request without blocking this thread.
                WeatherDataConfig.executor.execute(cityUpdater.updateTask);
            }
            // Checked again against the rebuilt cityData: the network is used only once the key
            // lookup has filled in what the provider needs.
            return !source.supportsOffline(owner.cityData);
        }

        /**
         * 更新对应的数据
         *
         * @param shouldUpdate 为true时可能从网络获取数据
         */
        public static void runUpdate(final UpdateHelper helper, final boolean shouldUpdate) {
            // A concurrent call for the same helper returns at once, with no state change or
            // notification.
            if (!helper.updateLock.tryLock()) {
                return;
            }

            try {
                // A pending reset from the previous run is removed here so it cannot set the state
                // back to 0 while this run is still showing 1.
                helper.handler.removeCallbacks(helper.resetRunnable);
                helper.state.postValue(1);
                // Valid data already held: the state goes to 5 after a fixed 1-second pause, and
                // listeners are notified with this helper's flag.
                if (helper.owner.hasDataFor(helper.flag)) {
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException ignore) {
                    }
                    helper.state.postValue(5);
                    postFlags(helper.flag, helper.owner);
                } else {
                    final boolean fetchNetwork;
                    // The key lookup runs under syncLock so two threads never rebuild cityData for
                    // the same helper at once. Without shouldUpdate the network is never used.
                    if (shouldUpdate) {
                        synchronized (helper.syncLock) {
                            fetchNetwork = helper.needsCityKeyUpdate();
                        }
                    } else {
                        fetchNetwork = false;
                    }

                    // Reads the cache, or fetches when a network load is allowed, and stores any
                    // usable result in the owner before validity is checked again.
                    helper.applyResult(shouldUpdate && fetchNetwork);
                    // State 3 means the load gave valid data. Otherwise the flag is passed to
                    // postSourceFlags with state 4.
                    if (helper.owner.hasDataFor(helper.flag)) {
                        helper.state.postValue(3);
                        postFlags(helper.flag, helper.owner);
                    }else{
                        // 只有强制刷新时才需要特别等待
                        if (shouldUpdate) {
                            // Forced retries are spaced 10 seconds apart. Example: last attempt at
                            // t=0 and this one at t=4000 ms gives a wait of 6000 ms; an attempt at
                            // t=12000 does not wait.
                            final long currentTime = System.currentTimeMillis();
                            long waitTime = 10000;
                            final long nextTime = helper.lastUpdateTime + waitTime;
                            if (currentTime < nextTime) {
                                final long remain = nextTime - currentTime;
                                if (remain < 0) {
                                    waitTime = 0;
                                } else if (remain <= waitTime) {
                                    waitTime = remain;
                                }
                            } else {
                                waitTime = 0;
                            }
                            // Recorded before sleeping, so the next forced run measures its wait
                            // from this attempt.
                            helper.lastUpdateTime = currentTime;
                            if (waitTime > 0) {
                                try {
                                    Thread.sleep(waitTime);
                                } catch (final InterruptedException ignore) {
                                }
                            }
                        }
                        helper.state.postValue(4);
                        postSourceFlags(helper.flag, helper.owner, shouldUpdate);
                    }
                }
            } finally {
                // Runs on every exit path, including early returns and exceptions from providers.
                // The state returns to 0 two seconds later, and the lock is released only after
                // the reset is scheduled.
                helper.handler.removeCallbacks(helper.resetRunnable);
                helper.handler.postDelayed(helper.resetRunnable, 2000);
                helper.updateLock.unlock();
            }
        }

        /**
         * 更新指定数据
         */
        public final void applyResult(final boolean forceNetwork) {
            // Every case chooses fetch or readCache on the same provider that hasDataFor uses for
            // that flag, so the data written here is the data that is checked afterwards.
            switch (flag) {
                case 8: {
                    final Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> result =
                            forceNetwork ? owner.sources.primaryProvider.fetch(owner.cityData) :
                                    owner.sources.primaryProvider.readCache(owner.cityData);
                    final ArrayList<HourlyForecast> hourly = result.first;
                    // A null or empty result keeps the previous forecasts. Hourly and daily are
                    // replaced independently, so one can update while the other stays.
                    if (hourly != null && !hourly.isEmpty()) {
                        synchronized (owner.hourlyForecasts) {
                            owner.hourlyForecasts.clear();
                            owner.hourlyForecasts.addAll(hourly);
                        }
                    }
                    final ArrayList<DailyWeather> daily = result.second;
                    if (daily != null && !daily.isEmpty()) {
                        synchronized (owner.dailyForecasts) {
                            owner.dailyForecasts.clear();
                            owner.dailyForecasts.addAll(daily);
                        }
                    }
                    break;
                }
                case 0x40: {
                    final AirQuality result = forceNetwork ? owner.sources.airQualityProvider.fetch(owner.cityData) :
                            owner.sources.airQualityProvider.readCache(owner.cityData);
                    // A null result keeps the previous air quality.
                    if (result != null) {
                        synchronized (owner.airQuality) {
                            owner.airQuality.set(result);
                        }
                    }
                    break;
                }
                case 0x10: {
                    final ArrayList<LifeIndex> result = forceNetwork ? owner.sources.dailyProvider.fetch(owner.cityData)
                            : owner.sources.dailyProvider.readCache(owner.cityData);
                    if (result != null && !result.isEmpty()) {
                        synchronized (owner.lifeIndexes) {
                            owner.lifeIndexes.clear();
                            owner.lifeIndexes.addAll(result);
                        }
                    }
                    break;
                }
                case 0x20: {
                    final AlertData result = forceNetwork ? owner.sources.worldProvider.fetch(owner.cityData)
                            : owner.sources.worldProvider.readCache(owner.cityData);
                    // Unlike the other cases, a null result is stored too, clearing the held
                    // alerts.
                    synchronized (owner.alertHolder) {
                        owner.alertHolder.set(result);
                    }
                    break;
                }
                case 0x80:
                    // Cloud map data is never loaded here. The flag only throws in debug mode, so
                    // hasDataFor(0x80) stays as the provider judges the empty holder.
                    if (WeatherDataConfig.debugMode)
                        throw new IllegalStateException("DATA_CLOUD_MAP数据目前应当已经处于弃用状态");
                    break;
                case 0x100: {
                    final ArrayList<Earthquake> result = forceNetwork ? owner.sources.hourlyProvider.fetch(owner.cityData)
                            : owner.sources.hourlyProvider.readCache(owner.cityData);
                    setEarthquakes(owner, result);
                    break;
                }
                case 0x200: {
                    final SparseArray<PreviewImage> result = forceNetwork ? owner.sources.extraProvider.fetch(owner.cityData)
                            : owner.sources.extraProvider.readCache(owner.cityData);
                    setPreviewImages(owner, result);
                    break;
                }
                default:
                    // Unknown flags throw only in debug mode; otherwise nothing is loaded.
                    if (WeatherDataConfig.debugMode) {
                        throw new IllegalArgumentException("WeatherData.UpdateHelper 传入了不合法的flag:" + flag + ", parse=" +
                                flagsToString(flag));
                    }
                    break;
            }
        }
    }

    /**
     * 负责更新当前的CityData
     */
    public static final class CityDataUpdater {
        public final Object lock = new Object();

        /**
         * run is synchronized on the runnable, so overlapping executions queued from
         * needsCityKeyUpdate and updateCityType run one at a time. Each reads cityData when it
         * starts, so it passes the newest request.
         */
        public final Runnable updateTask = new Runnable() {
            @Override
            public synchronized void run() {
                owner.executor.updateCity(owner.cityData);
            }
        };

        public final WeatherData owner;

        public CityDataUpdater(final WeatherData data) {
            this.owner = data;
        }

        /**
         * 以指定的类型替换CityData，并提交更新
         */
        public final void updateCityType(final int type) {
            // Copies every field of the current request and puts type in the slot that
            // needsCityKeyUpdate fills from sortIndex. The settings map is copied so the new
            // request does not share it with the old one.
            synchronized (lock) {
                final WeatherRequest req = owner.cityData;
                final HashMap<String, String> extras;
                synchronized (req.settings) {
                    extras = new HashMap<>(req.settings);
                }
                owner.cityData = new WeatherRequest(req.cityId, type, req.locationName,
                        req.getOptionalCityNames(), req.cityName, req.isLocatedCity, req.timezoneGmtOffset, req.timezoneGmtId,
                        req.adminName, req.countryName, req.countryId, req.regionName, req.latitude,
                        req.longitude, req.cityKey, req.accuCityKey, req.worldWeatherOnlineCityKey,
                        req.weatherBitCityKey, req.openWeatherCityKey, req.latLonCityKey, extras);
            }

            // Queued after the lock is released, so the slow city update does not hold up other
            // rebuilds.
            WeatherDataConfig.executor.execute(updateTask);
        }
    }

    /**
     * 从WeatherData中查询数据
     */
    public static final class WeatherQuery {
        public final WeatherData owner;

        public WeatherQuery(WeatherData owner) {
            this.owner = owner;
        }

        /**
         * 获得可用的预警数据
         *
         * @return 可用的预警，没有时返回null
         */
        public final WeatherAlert getActiveAlert() {
            // Works on a copy of the alert list, so the three passes see a consistent list even if
            // the holder is replaced meanwhile.
            final long currentTime = System.currentTimeMillis();
            final ArrayList<WeatherAlert> alerts = owner.getAlertHistory();

            // 依次匹配结束时间、开始时间、发布时间后6小时
            for (int i = 0; i < alerts.size(); i++) {
                final WeatherAlert data = alerts.get(i);
                if (data.endTime > currentTime) {
                    return data;
                }
            }

            for (int i = 0; i < alerts.size(); i++) {
                final WeatherAlert data = alerts.get(i);
                if (data.startTime > currentTime) {
                    return data;
                }
            }

            for (int i = 0; i < alerts.size(); i++) {
                final WeatherAlert data = alerts.get(i);
                if ((data.publishTime + 6 * 3600 * 1000) > currentTime) {
                    return data;
                }
            }

            return null;
        }

        public final DailyWeather getFirstDailyForecast() {
            // Asks for at most one valid entry, so the result is the earliest non-stale day, or
            // null if the list is empty or its last entry is stale.
            final ArrayList<DailyWeather> daily = getDailyList(1);
            return daily.isEmpty() ? null : daily.get(0);
        }

        public final HourlyForecast getFirstHourlyForecast() {
            final ArrayList<HourlyForecast> hourly = getHourlyList(1);
            return hourly.isEmpty() ? null : hourly.get(0);
        }

        /**
         * 获取有效的预报数据，最多取指定数量
         */
        public final ArrayList<HourlyForecast> getHourlyList(final int... hours) {
            // No argument means 0, which filterValid treats as no limit. Only the first argument
            // is used.
            final int h = hours.length == 0 ? 0 : hours[0];
            final ArrayList<HourlyForecast> hourly = owner.getHourlyForecasts();
            return filterValid(hourly, h);
        }

        /**
         * 获取有效的预报数据，最多取指定数量
         */
        public final ArrayList<DailyWeather> getDailyList(final int... days) {
            final int d = days.length == 0 ? 0 : days[0];
            final ArrayList<DailyWeather> daily = owner.getDailyForecasts();
            return filterValid(daily, d);
        }

        /**
         * 根据最后一个值的实效筛选可用的值
         *
         * @param src         源列表。列表最后一个的实效用于检查是否可以被选中
         * @param maxCount    最大允许数量，0表示不限制
         * @param <InfoMeta>  信息类型
         * @return 可以用于外部访问的数据列表
         */
        public static <InfoMeta extends Observation> ArrayList<InfoMeta> filterValid(final ArrayList<InfoMeta> src, final int maxCount) {
            // The last entry decides everything: if it is stale, or the list is empty, nothing is
            // returned, even when earlier entries are not stale.
            if (src.isEmpty() || src.get(src.size() - 1).isStale()) {
                return new ArrayList<>(0);
            }

            ArrayList<InfoMeta> dest = null;
            // Collects non-stale entries in order and stops at maxCount. With maxCount 0,
            // dest.size() is never 0 after an add, so no limit applies. Example: [stale, A, B, C]
            // with maxCount 2 gives [A, B].
            for (int i = 0; i < src.size(); i++) {
                final InfoMeta info = src.get(i);
                if (!info.isStale()) {
                    if (dest == null) {
                        dest = new ArrayList<>(src.size() - i);
                    }
                    dest.add(info);
                    if (dest.size() == maxCount) {
                        break;
                    }
                }
            }
            return dest == null ? new ArrayList<>(0) : dest;
        }

        /**
         * 取出有效的数据
         *
         * <pre>
         * 有效数据不足指定数量时，用第一个有效数据之前的数据补足
         * </pre>
         */
        public static ArrayList takeRecent(ArrayList list, final int minCount) {
            if (list.isEmpty()) {
                return new ArrayList<>(0);
            }

            // Passing minCount as the limit means at most minCount valid entries come back. If
            // there are that many, they are returned unchanged.
            final ArrayList validInfo = filterValid(list, minCount);
            if (validInfo.size() >= minCount) {
                return validInfo;
            }

            // Fills backwards from just before the first valid entry. Example: [a, b, c, d] with
            // valid [c, d] and minCount 3 starts at index 2 and prepends b, giving [b, c, d]. With
            // no valid entries it starts from the end of the list.
            int myIndex;
            if (validInfo.isEmpty()) {
                myIndex = list.size();
            } else {
                // indexOf finds the first element equal to the first valid entry, so equal
                // elements earlier in the list move the starting point.
                myIndex = list.indexOf(validInfo.get(0));
            }
            final LinkedList moreNeed = new LinkedList<>(validInfo);
            // Stops at the start of the list, so the result can still hold fewer than minCount
            // entries.
            while (--myIndex >= 0 && myIndex < list.size() && moreNeed.size() < minCount) {
                moreNeed.add(0, list.get(myIndex));
            }
            return new ArrayList<>(moreNeed);
        }

        /**
         * 优先返回可用的预警；没有时返回一天内、4.5级以上、700公里以内距离最近的地震
         */
        public final Object getNearestEarthquake() {
            final Object activeAlert = getActiveAlert();
            if (activeAlert == null) {
                final ArrayList<Earthquake> myList = owner.getEarthquakes();
                final long currentTime = System.currentTimeMillis();
                Earthquake selected = null;
                // Starting value for the nearest distance found so far; any earthquake that passes
                // the 700000 limit below is always closer than this.
                double minDistance = 40000000;
                for (final Earthquake info : myList) {
                    // Keeps earthquakes of magnitude 4.5 or more from the last 86,400,000 ms (24
                    // hours). The long literal keeps that product in long arithmetic.
                    if (info.magnitude >= 4.5 && info.time + 24 * 3600 * 1000L > currentTime) {
                        final double distance = info.distanceTo(owner.cityData);
                        // The strict comparison means that among equal distances the earliest in
                        // the list is kept. With no match the method returns null.
                        if (distance < 700000 && distance < minDistance) {
                            selected = info;
                            minDistance = distance;
                        }
                    }
                }
                return selected;
            }
            return activeAlert;
        }
    }
}
