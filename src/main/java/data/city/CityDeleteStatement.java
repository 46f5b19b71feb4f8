/*
 * Holds the reusable parameterized delete used by CityDaoImpl.deleteById, which removes the city
 * rows whose cityId matches the one bound argument.
 */
package data.city;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import androidx.room.SharedSQLiteStatement;

public final class CityDeleteStatement extends SharedSQLiteStatement {
  public CityDeleteStatement(final _RoomDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM _CityDataEntity where cityId=?";
  }
}
