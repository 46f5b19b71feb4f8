package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.RoomDatabase;

import data.city.CityDao;

public abstract class _RoomDb extends RoomDatabase {
    public abstract CityDao getCityDataDao();

    /**
     * Each migration only adds nullable columns, so existing rows keep their data. The chain
     * 1→2→3→4→5 must match the version 5 that the open helper declares.
     */
    public static final h1.a_2 MIGRATION_1_2 = new h1.a_2(1, 2) {
        @Override
        public void a(k1.b_2 database) {
            database.g("ALTER TABLE `_CityDataEntity` add `timezoneGmtId` TEXT");
        }
    };

    public static final h1.a_2 MIGRATION_2_3 = new h1.a_2(2, 3) {
        @Override
        public void a(k1.b_2 database) {
            database.g("ALTER TABLE `_CityDataEntity` add `countryId` TEXT");
        }
    };

    public static final h1.a_2 MIGRATION_3_4 = new h1.a_2(3, 4) {
        @Override
        public void a(k1.b_2 database) {
            database.g("ALTER TABLE `_CityDataEntity` add `OpenWeather_CityKey` TEXT");
            database.g("ALTER TABLE `_CityDataEntity` add `LatLon_CityKey` TEXT");
        }
    };

    public static final h1.a_2 MIGRATION_4_5 = new h1.a_2(4, 5) {
        @Override
        public void a(k1.b_2 database) {
            database.g("ALTER TABLE `_CityDataEntity` add `locationName` TEXT");
            database.g("ALTER TABLE `_CityDataEntity` add `optionalLocationNamesBytes` BLOB");
        }
    };

}
