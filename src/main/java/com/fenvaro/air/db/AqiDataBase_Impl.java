/*
 * Concrete database behind AqiDataBase, with a version 1 schema of two tables: LOCATION_FEED_TABLE
 * keyed by city_id, and DAILY_AIR_ELEMENT_TABLE with an auto-increment id. createOpenHelper wires
 * a delegate whose hooks create, drop, validate and open the schema, passing each event on to the
 * registered callbacks. The invalidation tracker watches both tables, and the two DAO getters each
 * hand out one lazily built instance bound to this database. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package com.fenvaro.air.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvaro.air.db.dao.AirElementDao;
import com.fenvaro.air.db.dao.AirElementDao_Impl;
import com.fenvaro.air.db.dao.LocationFeedDao;
import com.fenvaro.air.db.dao.LocationFeedDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据库aqi_database
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AqiDataBase_Impl extends AqiDataBase {
  // Volatile, so the unlocked read in getLocationFeedDao sees a fully built DAO that another
  // thread published.
  public volatile LocationFeedDao _locationFeedDao;

  public volatile AirElementDao _airElementDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The first hash string passed after the delegate is
    // the same one createAllTables writes into room_master_table, which Room compares on later
    // opens to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LOCATION_FEED_TABLE` (`city_id` INTEGER NOT NULL, `feed_id` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `aqi` INTEGER NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `pol` TEXT, `co` REAL NOT NULL, `no2` REAL NOT NULL, `o3` REAL NOT NULL, `pressure` REAL NOT NULL, `pm25` REAL NOT NULL, `pm10` REAL NOT NULL, `so2` REAL NOT NULL, `temp` REAL NOT NULL, `wind` REAL NOT NULL, `time_s` TEXT, `time_v` REAL NOT NULL, `time_v_daily` REAL NOT NULL, `tz` TEXT, `url` TEXT, `environment_url` TEXT, `environment` TEXT, PRIMARY KEY(`city_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DAILY_AIR_ELEMENT_TABLE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `avg` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `date` TEXT, `time` INTEGER NOT NULL)");
        // The master table keeps the schema identity hash in a single row, replacing any earlier
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '929350fc18943dbdd12ae9de67736ae4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LOCATION_FEED_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `DAILY_AIR_ELEMENT_TABLE`");
        // Callbacks hear of the destructive migration only after both tables are gone, so they can
        // react to the lost data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // a callback can already query and observe tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Triggers that keep FTS tables in sync are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of LOCATION_FEED_TABLE. Each Column gives name, SQL type, NOT NULL flag
        // and primary-key position, where 1 marks city_id as the key and 0 marks every other
        // column.
        final HashMap<String, TableInfo.Column> _columnsLocationFeed = new HashMap<String, TableInfo.Column>(24);
        _columnsLocationFeed.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, 1));
        _columnsLocationFeed.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0, null, 1));
        _columnsLocationFeed.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, 1));
        _columnsLocationFeed.put("aqi", new TableInfo.Column("aqi", "INTEGER", true, 0, null, 1));
        _columnsLocationFeed.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("pol", new TableInfo.Column("pol", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("co", new TableInfo.Column("co", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("no2", new TableInfo.Column("no2", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("o3", new TableInfo.Column("o3", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("pm25", new TableInfo.Column("pm25", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("pm10", new TableInfo.Column("pm10", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("so2", new TableInfo.Column("so2", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("temp", new TableInfo.Column("temp", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("wind", new TableInfo.Column("wind", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("time_s", new TableInfo.Column("time_s", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("time_v", new TableInfo.Column("time_v", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("time_v_daily", new TableInfo.Column("time_v_daily", "REAL", true, 0, null, 1));
        _columnsLocationFeed.put("tz", new TableInfo.Column("tz", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("environment_url", new TableInfo.Column("environment_url", "TEXT", false, 0, null, 1));
        _columnsLocationFeed.put("environment", new TableInfo.Column("environment", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationFeed = new TableInfo("LOCATION_FEED_TABLE", _columnsLocationFeed, _foreignKeysLocationFeed, _indicesLocationFeed);
        final TableInfo _existingLocationFeed = TableInfo.read(_db, "LOCATION_FEED_TABLE");
        // The expected info is compared with the live table read by TableInfo.read. A difference
        // in columns, foreign keys or indices fails validation with an expected-versus-found
        // message, and the daily table is then not checked.
        if (! _infoLocationFeed.equals(_existingLocationFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "LOCATION_FEED_TABLE(com.fenvaro.air.db.entity.LocationFeed).\n"
                  + " Expected:\n" + _infoLocationFeed + "\n"
                  + " Found:\n" + _existingLocationFeed);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyAirElementTable = new HashMap<String, TableInfo.Column>(9);
        _columnsDailyAirElementTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDailyAirElementTable.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, 1));
        _columnsDailyAirElementTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsDailyAirElementTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDailyAirElementTable.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, 1));
        _columnsDailyAirElementTable.put("max", new TableInfo.Column("max", "REAL", true, 0, null, 1));
        _columnsDailyAirElementTable.put("min", new TableInfo.Column("min", "REAL", true, 0, null, 1));
        _columnsDailyAirElementTable.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsDailyAirElementTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyAirElementTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyAirElementTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyAirElementTable = new TableInfo("DAILY_AIR_ELEMENT_TABLE", _columnsDailyAirElementTable, _foreignKeysDailyAirElementTable, _indicesDailyAirElementTable);
        final TableInfo _existingDailyAirElementTable = TableInfo.read(_db, "DAILY_AIR_ELEMENT_TABLE");
        // The same check for the daily table, where id holds primary-key position 1.
        if (! _infoDailyAirElementTable.equals(_existingDailyAirElementTable)) {
          return new RoomOpenHelper.ValidationResult(false, "DAILY_AIR_ELEMENT_TABLE(com.fenvaro.air.db.entity.AirElement).\n"
                  + " Expected:\n" + _infoDailyAirElementTable + "\n"
                  + " Found:\n" + _existingDailyAirElementTable);
        }
        // Both tables matched, so opening goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "929350fc18943dbdd12ae9de67736ae4", "393d754cb3284b1b0dbbcee933636de9");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configured factory builds the real helper, using the database name and open callback set
    // above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so a call on the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LOCATION_FEED_TABLE`");
      _db.execSQL("DELETE FROM `DAILY_AIR_ELEMENT_TABLE`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a DELETE failed. A full WAL checkpoint writes pending pages back to the main
      // file, and VACUUM then reclaims space, but only outside a transaction, since SQLite refuses
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only the two base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LOCATION_FEED_TABLE","DAILY_AIR_ELEMENT_TABLE");
  }

  @Override
  public LocationFeedDao getLocationFeedDao() {
    // The fast path returns the cached DAO without locking; the second null check inside the lock
    // keeps two threads from each building one.
    if (_locationFeedDao != null) {
      return _locationFeedDao;
    } else {
      synchronized(this) {
        if(_locationFeedDao == null) {
          _locationFeedDao = new LocationFeedDao_Impl(this);
        }
        return _locationFeedDao;
      }
    }
  }

  @Override
  public AirElementDao getAirElementDao() {
    // Same lazy, locked creation as getLocationFeedDao.
    if (_airElementDao != null) {
      return _airElementDao;
    } else {
      synchronized(this) {
        if(_airElementDao == null) {
          _airElementDao = new AirElementDao_Impl(this);
        }
        return _airElementDao;
      }
    }
  }
}
