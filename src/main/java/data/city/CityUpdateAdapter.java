/*
 * Supplies the update query for city rows and binds a CityEntity to its 22 placeholders;
 * CityDaoImpl.update uses it through acquire, bind and release. The first 21 parameters set every
 * column in the same order as the insert, and the last one selects the row by cityId. The whole
 * row is therefore rewritten from the entity, nulls included. The SET list and the indexes in bind
 * must be changed together.
 */
package data.city;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

public final class CityUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityEntity> {
  public CityUpdateAdapter(final _RoomDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR IGNORE skips the row, rather than aborting, when the new values would violate a
    // constraint. If no row has the id, nothing changes and no row is created.
    return "UPDATE OR IGNORE `_CityDataEntity` SET `cityId` = ?,`sort` = ?,`locationName` = ?,`optionalLocationNamesBytes` = ?,`cityName` = ?,`isLocatedCity` = ?,`timezoneGmtOffset` = ?,`timezoneGmtId` = ?,`adminName` = ?,`countryName` = ?,`countryId` = ?,`regionName` = ?,`latitude` = ?,`longitude` = ?,`cityKey` = ?,`Accu_CityKey` = ?,`WorldWeatherOnline_CityKey` = ?,`WeatherBit_CityKey` = ?,`OpenWeather_CityKey` = ?,`LatLon_CityKey` = ?,`settingsBytes` = ? WHERE `cityId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final CityEntity entity) {
    // cityId is bound twice: at 1 as the new value and at 22 for the WHERE clause. Both come from
    // the same field, so this update never moves a row to a different key.
    statement.bindLong(1, entity.cityId);
    statement.bindLong(2, entity.sort);
    // A null field binds NULL, which clears the stored value rather than keeping the old one.
    if (entity.locationName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.locationName);
    }
    if (entity.optionalCityNamesBytes == null) {
      statement.bindNull(4);
    } else {
      statement.bindBlob(4, entity.optionalCityNamesBytes);
    }
    if (entity.cityName == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.cityName);
    }
    final int _tmp;
    // The flag is bound as 1 for true and 0 for false, matching the insert adapter.
    _tmp = entity.isLocatedCity ? 1 : 0;
    statement.bindLong(6, _tmp);
    statement.bindDouble(7, entity.timezoneGmtOffset);
    if (entity.timezoneGmtId == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.timezoneGmtId);
    }
    if (entity.adminName == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.adminName);
    }
    if (entity.countryName == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.countryName);
    }
    if (entity.countryId == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.countryId);
    }
    if (entity.regionName == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.regionName);
    }
    statement.bindDouble(13, entity.latitude);
    statement.bindDouble(14, entity.longitude);
    if (entity.cityKey == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.cityKey);
    }
    if (entity.accuCityKey == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.accuCityKey);
    }
    if (entity.worldWeatherOnlineCityKey == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.worldWeatherOnlineCityKey);
    }
    if (entity.weatherBitCityKey == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.weatherBitCityKey);
    }
    if (entity.openWeatherCityKey == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.openWeatherCityKey);
    }
    if (entity.latLonCityKey == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, entity.latLonCityKey);
    }
    if (entity.settingsBytes == null) {
      statement.bindNull(21);
    } else {
      statement.bindBlob(21, entity.settingsBytes);
    }
    statement.bindLong(22, entity.cityId);
  }
}
