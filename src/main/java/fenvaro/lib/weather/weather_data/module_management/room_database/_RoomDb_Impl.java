/*
 * Concrete Room database for the city table at schema version 5. createOpenHelper wires a
 * RoomOpenHelper delegate that creates or drops the table and records the schema hash in
 * room_master_table. On open, the same delegate checks the live table column by column against the
 * expected layout. createInvalidationTracker watches that same table, clearAllTables empties it,
 * and getCityDataDao builds the DAO once on first use.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.city.CityDao;
import data.city.CityDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class _RoomDb_Impl extends _RoomDb {
    /**
     * Volatile so that a DAO published by one thread inside the lock is fully visible to threads
     * that read it without locking.
     */
    public volatile CityDaoImpl cityDataDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version passed here is 5, the same as the last migration target (MIGRATION_4_5) in
        // _RoomDb, so a file at any version from 1 up has a chain of migrations to it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Builds the full version 5 table in one statement for a fresh install, and IF NOT
                // EXISTS leaves an existing table alone. cityId is the primary key, and the NOT
                // NULL columns here are exactly those flagged not null in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `locationName` TEXT, `optionalLocationNamesBytes` BLOB, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `OpenWeather_CityKey` TEXT, `LatLon_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored string is the same identity value passed to RoomOpenHelper below; on
                // later opens Room compares the two to decide whether the file matches this
                // schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3530a0e88e8bd423fec0010810606a6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the city table is dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `_CityDataEntity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored and the invalidation tracker set up before any
                // open callback runs, so those callbacks see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Called before the migrations in _RoomDb run; it drops Room's full-text-search
                // sync triggers, of which this schema declares none.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected layout at version 5 has 21 columns, each with name, SQL type, not-null
                // flag and primary-key position; only cityId has position 1, making it the single
                // primary key.
                final HashMap<String, TableInfo.Column> _columnsCityDataEntity = new HashMap<String, TableInfo.Column>(21);
                _columnsCityDataEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("optionalLocationNamesBytes", new TableInfo.Column("optionalLocationNamesBytes", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("isLocatedCity", new TableInfo.Column("isLocatedCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("timezoneGmtOffset", new TableInfo.Column("timezoneGmtOffset", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("timezoneGmtId", new TableInfo.Column("timezoneGmtId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("adminName", new TableInfo.Column("adminName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("cityKey", new TableInfo.Column("cityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("Accu_CityKey", new TableInfo.Column("Accu_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("WorldWeatherOnline_CityKey", new TableInfo.Column("WorldWeatherOnline_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("WeatherBit_CityKey", new TableInfo.Column("WeatherBit_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("OpenWeather_CityKey", new TableInfo.Column("OpenWeather_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("LatLon_CityKey", new TableInfo.Column("LatLon_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityDataEntity.put("settingsBytes", new TableInfo.Column("settingsBytes", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so any found on the existing table
                // would also make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCityDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCityDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCityDataEntity = new TableInfo("_CityDataEntity", _columnsCityDataEntity, _foreignKeysCityDataEntity, _indicesCityDataEntity);
                // The live table is read from the file and compared as a whole; columns are
                // compared by name through the map, so the order in which migrations appended them
                // does not matter.
                final TableInfo _existingCityDataEntity = TableInfo.read(db, "_CityDataEntity");
                if (!_infoCityDataEntity.equals(_existingCityDataEntity)) {
                    // A mismatch returns an invalid result whose message prints both the expected
                    // and the found layout, which Room reports when opening fails.
                    return new RoomOpenHelper.ValidationResult(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                            + " Expected:\n" + _infoCityDataEntity + "\n"
                            + " Found:\n" + _existingCityDataEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f3530a0e88e8bd423fec0010810606a6", "b165a8a131f398ff959b334df1879327");
        final Context context = config.context;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
        // The SQLite helper comes from the factory in the configuration and wraps the
        // RoomOpenHelper, so version checks, creation and migrations all run through the delegate
        // above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only _CityDataEntity is tracked, with no shadow tables or views, so observers are
        // notified only for writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `_CityDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run in finally after the transaction ends. A full WAL checkpoint writes
            // the deletions into the main file. VACUUM cannot run inside a transaction, so it is
            // skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // CityDao is registered with an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(CityDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, and the set of required specs below is empty to
        // match.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public CityDao getCityDataDao() {
        // Double-checked locking: the unlocked read serves the usual case, and the second null
        // check inside the lock stops two threads that both saw null from building two DAO
        // instances.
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
