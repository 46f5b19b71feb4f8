/*
 * Wraps one WeatherData and adapts its update callbacks to two listener interfaces used by the
 * screens. Each register or add call creates a WeatherData.UpdateCallback that rewrites flags with
 * toScreenFlags, stores it in callbacks under the listener and registers it with the data. remove
 * looks the callback up by the same listener to unregister it. The static lookups and the several
 * city getters are aliases of findById and getCurrentCity.
 */
package weathercore.data;

import app.data.CityRepository;
import app.data.WeatherData;
import app.model.WeatherRequest;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * The detail screens' view of one city: its app.data.WeatherData, found through CityRepository.
 * Update flags are passed on in the screens' numbering: 4 hourly, 8 daily, 0x10 life index,
 * 0x20 alerts.
 */
public final class CityWeatherRepository {
    public final WeatherData data;
    /**
     * Keyed by the screen listener, so removal needs the same listener object that was registered.
     */
    public final HashMap<Object, WeatherData.UpdateCallback> callbacks = new HashMap<>();

    public CityWeatherRepository(WeatherData data) {
        this.data = data;
    }

    public static CityWeatherRepository findById(int cityId) {
        WeatherData data = CityRepository.findCityById(cityId);
        // Returns null when no city has that id; callers of every alias must handle that.
        return data == null ? null : new CityWeatherRepository(data);
    }

    public static CityWeatherRepository fromCityId(int cityId) {
        return findById(cityId);
    }

    public static CityWeatherRepository getByCityId(int cityId) {
        return findById(cityId);
    }

    public static CityWeatherRepository get(int cityId) {
        return findById(cityId);
    }

    public CityInfo getCurrentCity() {
        // A new CityInfo is built on each call around the city's current request data.
        return new CityInfo(data.getCity());
    }

    public CityInfo getCity() {
        return getCurrentCity();
    }

    public CityInfo getCityEntity() {
        return getCurrentCity();
    }

    public CityInfo getCityInfo() {
        return getCurrentCity();
    }

    public static int toScreenFlags(int flags) {
        // Data bit 8 becomes both 4 and 8, bits 0x10 and 0x20 pass through, and every other bit is
        // dropped. For example, 0x28 gives 0x2C, and 4 alone gives 0.
        return ((flags & 8) != 0 ? 4 | 8 : 0) | (flags & 0x30);
    }

    public void registerListener(final WeatherUpdateListener listener) {
        add(listener, new WeatherData.UpdateCallback() {
            @Override
            public void onRequestStateChanged(int requestFlags, boolean isSourceNetwork) {
                // isSourceNetwork is not passed on; listeners see only the translated flags.
                listener.onStatusChanged(toScreenFlags(requestFlags));
            }

            @Override
            public void onDataUpdated(int updateFlags) {
                listener.onUpdated(toScreenFlags(updateFlags));
            }
        });
    }

    public void unregisterListener(WeatherUpdateListener listener) {
        remove(listener);
    }

    public void addListener(WeatherUpdateListener listener) {
        registerListener(listener);
    }

    public void removeListener(WeatherUpdateListener listener) {
        remove(listener);
    }

    public void addDataSetListener(final DataSetListener listener) {
        add(listener, new WeatherData.UpdateCallback() {
            @Override
            public void onRequestStateChanged(int requestFlags, boolean isSourceNetwork) {
                listener.onStatusChanged(toScreenFlags(requestFlags));
            }

            @Override
            public void onDataUpdated(int updateFlags) {
                listener.onDataChanged(toScreenFlags(updateFlags));
            }
        });
    }

    public void removeDataSetListener(DataSetListener listener) {
        remove(listener);
    }

    public void add(Object listener, WeatherData.UpdateCallback callback) {
        // A second add for the same listener replaces the stored callback, and only the stored one
        // can later be unregistered through remove.
        callbacks.put(listener, callback);
        data.registerUpdateCallback(callback);
    }

    public void remove(Object listener) {
        WeatherData.UpdateCallback callback = callbacks.remove(listener);
        // A listener that was never added, or was already removed, is a no-op.
        if (callback != null) {
            data.unregisterUpdateCallback(callback);
        }
    }

    public interface WeatherUpdateListener {
        void onUpdated(int code);

        void onStatusChanged(int code);
    }

    public interface DataSetListener {
        void onDataChanged(int flags);

        void onStatusChanged(int status);
    }

    public static final class CityInfo {
        public final WeatherRequest city;

        public CityInfo(WeatherRequest city) {
            this.city = city;
        }

        public int getId() {
            return city.cityId;
        }

        public String getName() {
            return city.cityName;
        }

        public String getCityName() {
            return city.cityName;
        }

        public String getDisplayName() {
            return city.cityName;
        }

        public TimeZone getTimeZone() {
            return city.timeZone;
        }
    }
}
