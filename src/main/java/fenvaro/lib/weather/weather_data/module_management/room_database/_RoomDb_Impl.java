package fenvaro.lib.weather.weather_data.module_management.room_database;

import aa.o_2;

import android.content.Context;

import data.city.CityDao;
import data.city.CityDaoImpl;

import g1.k_2;
import g1.q_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import la.b0_2;

@SuppressWarnings("unchecked")
public final class _RoomDb_Impl extends _RoomDb {
    public volatile CityDaoImpl cityDataDao;

    @Override
    public j1.c_2 createOpenHelper(g1.d_2 config) {
        // Version 5. createAllTables has to create the same columns that migrations 1 through 5
        // produce, or schema validation fails.
        final q_2 _openCallback = new q_2(config, new q_2.a_2(5) {
            @Override
            public void createAllTables(j1.b_2 db) {
                db.g("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `locationName` TEXT, `optionalLocationNamesBytes` BLOB, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `OpenWeather_CityKey` TEXT, `LatLon_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash ties the stored schema to this code. It has to be the same as the first
                // hash passed below.
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3530a0e88e8bd423fec0010810606a6')");
            }

            @Override
            public void dropAllTables(j1.b_2 db) {
                db.g("DROP TABLE IF EXISTS `_CityDataEntity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(j1.b_2 db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(j1.b_2 db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(j1.b_2 db) {
                // Runs before migrations.
                o_2.K1(db);
            }

            @Override
            public void onPostMigrate(j1.b_2 db) {
            }

            @Override
            public q_2.b_2 onValidateSchema(j1.b_2 db) {
                // Expected columns. The name, type, not-null flag and primary-key position of each
                // must match the table exactly; only cityId is part of the key.
                final HashMap<String, i1.a_2.a_3> _columnsCityDataEntity = new HashMap<String, i1.a_2.a_3>(21);
                _columnsCityDataEntity.put("cityId", new i1.a_2.a_3(1, "cityId", "INTEGER", null, true, 1));
                _columnsCityDataEntity.put("sort", new i1.a_2.a_3(0, "sort", "INTEGER", null, true, 1));
                _columnsCityDataEntity.put("locationName", new i1.a_2.a_3(0, "locationName", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("optionalLocationNamesBytes", new i1.a_2.a_3(0, "optionalLocationNamesBytes", "BLOB", null, false, 1));
                _columnsCityDataEntity.put("cityName", new i1.a_2.a_3(0, "cityName", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("isLocatedCity", new i1.a_2.a_3(0, "isLocatedCity", "INTEGER", null, true, 1));
                _columnsCityDataEntity.put("timezoneGmtOffset", new i1.a_2.a_3(0, "timezoneGmtOffset", "REAL", null, true, 1));
                _columnsCityDataEntity.put("timezoneGmtId", new i1.a_2.a_3(0, "timezoneGmtId", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("adminName", new i1.a_2.a_3(0, "adminName", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("countryName", new i1.a_2.a_3(0, "countryName", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("countryId", new i1.a_2.a_3(0, "countryId", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("regionName", new i1.a_2.a_3(0, "regionName", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("latitude", new i1.a_2.a_3(0, "latitude", "REAL", null, true, 1));
                _columnsCityDataEntity.put("longitude", new i1.a_2.a_3(0, "longitude", "REAL", null, true, 1));
                _columnsCityDataEntity.put("cityKey", new i1.a_2.a_3(0, "cityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("Accu_CityKey", new i1.a_2.a_3(0, "Accu_CityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("WorldWeatherOnline_CityKey", new i1.a_2.a_3(0, "WorldWeatherOnline_CityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("WeatherBit_CityKey", new i1.a_2.a_3(0, "WeatherBit_CityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("OpenWeather_CityKey", new i1.a_2.a_3(0, "OpenWeather_CityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("LatLon_CityKey", new i1.a_2.a_3(0, "LatLon_CityKey", "TEXT", null, false, 1));
                _columnsCityDataEntity.put("settingsBytes", new i1.a_2.a_3(0, "settingsBytes", "BLOB", null, false, 1));
                final HashSet<i1.a_2.b_2> _foreignKeysCityDataEntity = new HashSet<i1.a_2.b_2>(0);
                final HashSet<i1.a_2.d_2> _indicesCityDataEntity = new HashSet<i1.a_2.d_2>(0);
                final i1.a_2 _infoCityDataEntity = new i1.a_2("_CityDataEntity", _columnsCityDataEntity, _foreignKeysCityDataEntity, _indicesCityDataEntity);
                final i1.a_2 _existingCityDataEntity = i1.a_2.a(db, "_CityDataEntity");
                // Any difference between the expected and the found table makes opening fail with
                // both listed in the message.
                if (!_infoCityDataEntity.equals(_existingCityDataEntity)) {
                    return new q_2.b_2(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                            + " Expected:\n" + _infoCityDataEntity + "\n"
                            + " Found:\n" + _existingCityDataEntity);
                }
                return new q_2.b_2(true, null);
            }
        }, "f3530a0e88e8bd423fec0010810606a6", "b165a8a131f398ff959b334df1879327");
        final Context context = config.a;
        final j1.c_2.b_2 _sqliteConfig = new j1.c_2.b_2(context, config.b, _openCallback, false, false);
        final j1.c_2 _helper = config.c.i(_sqliteConfig);
        return _helper;
    }

    @Override
    public k_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new k_2(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final j1.b_2 _db = super.getOpenHelper().y();
        try {
            super.beginTransaction();
            _db.g("DELETE FROM `_CityDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.z("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.O()) {
                _db.g("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CityDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public List<h1.a_2> getAutoMigrations(
            Map<Class<? extends b0_2>, b0_2> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends b0_2>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends b0_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b0_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public CityDao getCityDataDao() {
        // Double-checked lock on a volatile field, so only one DAO is ever created.
        if (cityDataDao != null) {
            return cityDataDao;
        } else {
            synchronized (this) {
                if (cityDataDao == null) {
                    cityDataDao = new CityDaoImpl(this);
                }
                return cityDataDao;
            }
        }

    }
}
