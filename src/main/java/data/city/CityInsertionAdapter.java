package data.city;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import g1.g_2;

/**
 * Inserts one city row; an existing row with the same key is replaced.
 */
public final class CityInsertionAdapter extends g_2 {
  public CityInsertionAdapter(final _RoomDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // The 21 placeholders are filled by bind in this column order, so a column added or moved here
    // must also change bind and the update statement.
    return "INSERT OR REPLACE INTO `_CityDataEntity` (`cityId`,`sort`,`locationName`,`optionalLocationNamesBytes`,`cityName`,`isLocatedCity`,`timezoneGmtOffset`,`timezoneGmtId`,`adminName`,`countryName`,`countryId`,`regionName`,`latitude`,`longitude`,`cityKey`,`Accu_CityKey`,`WorldWeatherOnline_CityKey`,`WeatherBit_CityKey`,`OpenWeather_CityKey`,`LatLon_CityKey`,`settingsBytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final j1.f_2 statement, final Object item) {
    final CityEntity entity = (CityEntity) item;
    statement.t(1, entity.cityId);
    statement.t(2, entity.sort);
    if (entity.locationName == null) {
      statement.M(3);
    } else {
      statement.h(3, entity.locationName);
    }
    if (entity.optionalCityNamesBytes == null) {
      statement.M(4);
    } else {
      statement.w(4, entity.optionalCityNamesBytes);
    }
    if (entity.cityName == null) {
      statement.M(5);
    } else {
      statement.h(5, entity.cityName);
    }
    final int _tmp;
    // The boolean is stored as 1 or 0, and getAll reads any non-zero value back as true.
    _tmp = entity.isLocatedCity ? 1 : 0;
    statement.t(6, _tmp);
    // Offsets, latitude and longitude are bound as doubles and are never null.
    statement.m(7, entity.timezoneGmtOffset);
    if (entity.timezoneGmtId == null) {
      statement.M(8);
    } else {
      statement.h(8, entity.timezoneGmtId);
    }
    if (entity.adminName == null) {
      statement.M(9);
    } else {
      statement.h(9, entity.adminName);
    }
    if (entity.countryName == null) {
      statement.M(10);
    } else {
      statement.h(10, entity.countryName);
    }
    if (entity.countryId == null) {
      statement.M(11);
    } else {
      statement.h(11, entity.countryId);
    }
    if (entity.regionName == null) {
      statement.M(12);
    } else {
      statement.h(12, entity.regionName);
    }
    statement.m(13, entity.latitude);
    statement.m(14, entity.longitude);
    if (entity.cityKey == null) {
      statement.M(15);
    } else {
      statement.h(15, entity.cityKey);
    }
    if (entity.accuCityKey == null) {
      statement.M(16);
    } else {
      statement.h(16, entity.accuCityKey);
    }
    if (entity.worldWeatherOnlineCityKey == null) {
      statement.M(17);
    } else {
      statement.h(17, entity.worldWeatherOnlineCityKey);
    }
    if (entity.weatherBitCityKey == null) {
      statement.M(18);
    } else {
      statement.h(18, entity.weatherBitCityKey);
    }
    if (entity.openWeatherCityKey == null) {
      statement.M(19);
    } else {
      statement.h(19, entity.openWeatherCityKey);
    }
    if (entity.latLonCityKey == null) {
      statement.M(20);
    } else {
      statement.h(20, entity.latLonCityKey);
    }
    if (entity.settingsBytes == null) {
      statement.M(21);
    } else {
      statement.w(21, entity.settingsBytes);
    }
  }
}
