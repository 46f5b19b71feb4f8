/*
 * Implements the city storage contract by running SQL against the _CityDataEntity table of a Room
 * database. Writes go through three helpers built once in the constructor: an insertion adapter,
 * an update adapter and a shared delete statement. Each write runs inside a transaction that is
 * marked successful only after its statement has run. Reads acquire a pooled RoomSQLiteQuery, map
 * the cursor column by column into CityEntity objects, and close the cursor and release the query
 * in a finally block. Every query and write method first asserts that no suspending transaction is
 * open on this thread.
 */
package data.city;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import java.util.ArrayList;

public final class CityDaoImpl implements CityDao {
  public final RoomDatabase db;

  public final CityInsertionAdapter insertAdapter;

  public final CityUpdateAdapter updateAdapter;

  public final CityDeleteStatement deleteStatement;

  /**
   * The adapters and the delete statement are created once per DAO, so their statements can be
   * reused across calls. All of them share this same database.
   */
  public CityDaoImpl(final _RoomDb db) {
    this.db = db;
    this.insertAdapter = new CityInsertionAdapter(db);
    this.updateAdapter = new CityUpdateAdapter(db);
    this.deleteStatement = new CityDeleteStatement(db);
  }

  /**
   * Rewrites every column of the row whose cityId equals entity.cityId. Because the query is
   * UPDATE OR IGNORE, a missing id changes nothing and creates no row, and a change that would
   * break a constraint is skipped.
   */
  @Override
  public void update(final CityEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The shared statement is acquired inside the transaction and released in its own finally.
      // This returns it to the adapter even if binding or execution throws.
      final SupportSQLiteStatement _stmt = updateAdapter.acquire();
      try {
        updateAdapter.bind(_stmt, entity);
        _stmt.executeUpdateDelete();
      } finally {
        updateAdapter.release(_stmt);
      }
      // Reached only when execution did not throw. Without this call, endTransaction rolls the
      // change back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Loads every stored city. The query has no ORDER BY, so callers that rely on the sort field
   * must order the list themselves. An empty table yields an empty list.
   */
  @Override
  public ArrayList<CityEntity> getAll() {
    final String _sql = "SELECT * FROM _CityDataEntity";
    // The query takes zero bind arguments. The query object comes from a pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow fails if
      // the table lacks any of these columns. Some database column names differ from the field
      // names: optionalLocationNamesBytes fills optionalCityNamesBytes, and the provider keys live
      // in columns such as Accu_CityKey.
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfOptionalCityNamesBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "optionalLocationNamesBytes");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfIsLocatedCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatedCity");
      final int _cursorIndexOfTimezoneGmtOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneGmtOffset");
      final int _cursorIndexOfTimezoneGmtId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneGmtId");
      final int _cursorIndexOfAdminName = CursorUtil.getColumnIndexOrThrow(_cursor, "adminName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cityKey");
      final int _cursorIndexOfAccuCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "Accu_CityKey");
      final int _cursorIndexOfWorldWeatherOnlineCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "WorldWeatherOnline_CityKey");
      final int _cursorIndexOfWeatherBitCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "WeatherBit_CityKey");
      final int _cursorIndexOfOpenWeatherCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "OpenWeather_CityKey");
      final int _cursorIndexOfLatLonCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "LatLon_CityKey");
      final int _cursorIndexOfSettingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsBytes");
      // The list is presized to the cursor's row count, so it does not have to grow while it is
      // filled.
      final ArrayList<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityEntity _item;
        _item = new CityEntity();
        _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        // Nullable text and blob columns are checked with isNull first, so an SQL NULL stays null
        // in the entity.
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _item.locationName = null;
        } else {
          _item.locationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        if (_cursor.isNull(_cursorIndexOfOptionalCityNamesBytes)) {
          _item.optionalCityNamesBytes = null;
        } else {
          _item.optionalCityNamesBytes = _cursor.getBlob(_cursorIndexOfOptionalCityNamesBytes);
        }
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _item.cityName = null;
        } else {
          _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        }
        // The boolean is stored as an integer. The adapters write 1 for true, and here any nonzero
        // value reads back as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocatedCity);
        _item.isLocatedCity = _tmp != 0;
        _item.timezoneGmtOffset = _cursor.getDouble(_cursorIndexOfTimezoneGmtOffset);
        if (_cursor.isNull(_cursorIndexOfTimezoneGmtId)) {
          _item.timezoneGmtId = null;
        } else {
          _item.timezoneGmtId = _cursor.getString(_cursorIndexOfTimezoneGmtId);
        }
        if (_cursor.isNull(_cursorIndexOfAdminName)) {
          _item.adminName = null;
        } else {
          _item.adminName = _cursor.getString(_cursorIndexOfAdminName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _item.countryName = null;
        } else {
          _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryId)) {
          _item.countryId = null;
        } else {
          _item.countryId = _cursor.getString(_cursorIndexOfCountryId);
        }
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _item.regionName = null;
        } else {
          _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfCityKey)) {
          _item.cityKey = null;
        } else {
          _item.cityKey = _cursor.getString(_cursorIndexOfCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfAccuCityKey)) {
          _item.accuCityKey = null;
        } else {
          _item.accuCityKey = _cursor.getString(_cursorIndexOfAccuCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfWorldWeatherOnlineCityKey)) {
          _item.worldWeatherOnlineCityKey = null;
        } else {
          _item.worldWeatherOnlineCityKey = _cursor.getString(_cursorIndexOfWorldWeatherOnlineCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherBitCityKey)) {
          _item.weatherBitCityKey = null;
        } else {
          _item.weatherBitCityKey = _cursor.getString(_cursorIndexOfWeatherBitCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfOpenWeatherCityKey)) {
          _item.openWeatherCityKey = null;
        } else {
          _item.openWeatherCityKey = _cursor.getString(_cursorIndexOfOpenWeatherCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfLatLonCityKey)) {
          _item.latLonCityKey = null;
        } else {
          _item.latLonCityKey = _cursor.getString(_cursorIndexOfLatLonCityKey);
        }
        if (_cursor.isNull(_cursorIndexOfSettingsBytes)) {
          _item.settingsBytes = null;
        } else {
          _item.settingsBytes = _cursor.getBlob(_cursorIndexOfSettingsBytes);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows with a non-null cityId.
   */
  @Override
  public int count2() {
    final String _sql = "SELECT count(cityId) FROM _CityDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _result;
      // A COUNT query yields one row, so the else branch only guards against an empty cursor by
      // returning 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The adapter's query is INSERT OR REPLACE, so an entity that conflicts with an existing row on
   * a uniqueness constraint replaces that row instead of failing.
   */
  @Override
  public void insert(final CityEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes the row with the given cityId; an id that is not stored deletes nothing and raises no
   * error. Unlike update, the statement is acquired and bound before the transaction opens, and it
   * is released after endTransaction in the same finally.
   */
  @Override
  public void deleteById(final int cityId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // Parameter 1 is the single placeholder in CityDeleteStatement's query.
    _stmt.bindLong(1, cityId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }
}
