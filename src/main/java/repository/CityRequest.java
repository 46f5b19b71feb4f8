package repository;

import androidx.room.Room;

import app.data.WeatherDataConfig;
import app.model.WeatherRequest;
import data.city.CityEntity;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Room store of the user's cities; each row maps to one WeatherRequest.
 */
public final class CityRequest {
    public final _RoomDb database;

    public CityRequest() {
        // cityCount() reads the row count on the main thread while the city list is still empty.
        database = Room.databaseBuilder(WeatherDataConfig.application, _RoomDb.class, "city_database")
                .addMigrations(_RoomDb.MIGRATION_1_2, _RoomDb.MIGRATION_2_3, _RoomDb.MIGRATION_3_4, _RoomDb.MIGRATION_4_5)
                .allowMainThreadQueries()
                .build();
    }

    public ArrayList<WeatherRequest> loadCities() {
        ArrayList<CityEntity> entities = database.getCityDataDao().getAll();
        ArrayList<WeatherRequest> out = new ArrayList<>(entities.size());
        for (CityEntity e : entities) {
            // Arguments follow WeatherRequest's constructor order. A null or unreadable blob
            // reaches it as null.
            out.add(new WeatherRequest(e.cityId, e.sort, e.locationName, (ArrayList) readObject(e.optionalCityNamesBytes),
                    e.cityName, e.isLocatedCity, e.timezoneGmtOffset, e.timezoneGmtId, e.adminName, e.countryName,
                    e.countryId, e.regionName, e.latitude, e.longitude, e.cityKey, e.accuCityKey,
                    e.worldWeatherOnlineCityKey, e.weatherBitCityKey, e.openWeatherCityKey, e.latLonCityKey,
                    (HashMap) readObject(e.settingsBytes)));
        }
        return out;
    }

    public int countCities() {
        // Allowed on the main thread through allowMainThreadQueries.
        return database.getCityDataDao().count2();
    }

    /**
     * Inserts the city, or replaces the stored row with the same cityId.
     */
    public void updateCity(WeatherRequest request) {
        // Replacing depends on the DAO's insert conflict strategy.
        database.getCityDataDao().insert(new CityEntity(request));
    }

    /**
     * Reads back a blob written by CityEntity; a null blob, or one that cannot be read outside
     * debug mode, gives null.
     */
    private static Object readObject(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Debug builds fail at once on an unreadable blob; other builds continue with null.
            if (WeatherDataConfig.debugMode) {
                throw new IllegalStateException(e);
            }
            return null;
        }
    }
}
