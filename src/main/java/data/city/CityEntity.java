/*
 * Mirrors one city row of the _CityDataEntity table in plain public fields. The no-argument
 * constructor leaves the fields for the cursor reader to fill, and the WeatherRequest constructor
 * fills them for writing. That constructor copies scalar and string fields directly. It turns the
 * two collections, the settings map and the optional city names list, into Java-serialized byte
 * arrays. An empty collection leaves its byte field null, which the adapters store as SQL NULL.
 */
package data.city;

import app.data.WeatherDataConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.WeatherRequest;

public final class CityEntity {

    public int cityId;


    public int sort;

    public String locationName;

    public byte[] optionalCityNamesBytes;

    public String cityName;

    public boolean isLocatedCity;

    public double timezoneGmtOffset;

    public String timezoneGmtId;

    public String adminName;

    public String countryName;

    public String countryId;

    public String regionName;

    public double latitude;

    public double longitude;

    public String cityKey;

    public String accuCityKey;

    public String worldWeatherOnlineCityKey;

    public String weatherBitCityKey;

    public String openWeatherCityKey;

    public String latLonCityKey;

    public byte[] settingsBytes;

    public CityEntity(WeatherRequest cityData) {
        this.cityId = cityData.cityId;
        this.sort = cityData.sortIndex;
        this.locationName = cityData.locationName;

        this.cityName = cityData.cityName;
        this.isLocatedCity = cityData.isLocatedCity;
        this.timezoneGmtOffset = cityData.timezoneGmtOffset;
        this.timezoneGmtId = cityData.timezoneGmtId;
        this.adminName = cityData.adminName;
        this.countryName = cityData.countryName;
        this.countryId = cityData.countryId;
        this.regionName = cityData.regionName;
        this.latitude = cityData.latitude;
        this.longitude = cityData.longitude;
        this.cityKey = cityData.cityKey;
        this.accuCityKey = cityData.accuCityKey;
        this.worldWeatherOnlineCityKey = cityData.worldWeatherOnlineCityKey;
        this.weatherBitCityKey = cityData.weatherBitCityKey;
        this.openWeatherCityKey = cityData.openWeatherCityKey;
        this.latLonCityKey = cityData.latLonCityKey;

        try {
            HashMap<String, Object> settings;
            // The settings map is copied while its own lock is held, so serialization works on a
            // stable snapshot even if other threads that lock the same map change it.
            synchronized (cityData.settings) {
                settings = new HashMap<>(cityData.settings);
            }
            if (!settings.isEmpty()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // Every key and value in the map must be Serializable; otherwise writeObject
                // throws a NotSerializableException, which is an IOException and is caught below.
                oos.writeObject(settings);
                this.settingsBytes = baos.toByteArray();
                oos.close();
                baos.close();
            }
        } catch (IOException e) {
            // Outside debug mode a serialization failure is swallowed and settingsBytes stays
            // null, so the row is saved without settings. In debug mode the failure is rethrown as
            // an IllegalStateException.
            if (WeatherDataConfig.debugMode) {
                throw new IllegalStateException("存储：序列化 cityData.settings 时出错？", e);
            }
        }

        try {
            // Uses the same scheme as the settings: an empty list leaves optionalCityNamesBytes
            // null, and failures are handled the same way.
            ArrayList<String> optionalCityNames = cityData.getOptionalCityNames();
            if (!optionalCityNames.isEmpty()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(optionalCityNames);
                this.optionalCityNamesBytes = baos.toByteArray();
                oos.close();
                baos.close();
            }
        } catch (IOException e) {
            if (WeatherDataConfig.debugMode) {
                throw new IllegalStateException("存储：序列化 cityData.optionalCityNames 时出错？", e);
            }
        }
    }

    /**
     * Used by CityDaoImpl.getAll, which then sets every field from the cursor.
     */
    public CityEntity() {
    }
}
