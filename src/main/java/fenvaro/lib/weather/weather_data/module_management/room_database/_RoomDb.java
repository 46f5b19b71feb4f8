/*
 * Room database for city records, exposing one DAO and the migrations that take the city table
 * from schema version 1 to 5. Each migration only adds nullable columns to _CityDataEntity, so
 * existing rows keep their data and read null in the new columns.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import data.city.CityDao;

public abstract class _RoomDb extends RoomDatabase {
    public abstract CityDao getCityDataDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `timezoneGmtId` TEXT");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `countryId` TEXT");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // One migration may run several statements; both columns must exist for the table to
            // match the version 4 and later layout checked when the database opens.
            database.execSQL("ALTER TABLE `_CityDataEntity` add `OpenWeather_CityKey` TEXT");
            database.execSQL("ALTER TABLE `_CityDataEntity` add `LatLon_CityKey` TEXT");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `locationName` TEXT");
            database.execSQL("ALTER TABLE `_CityDataEntity` add `optionalLocationNamesBytes` BLOB");
        }
    };

}
