/*
 * Opens a versioned SQLite database holding one CityEntity table, where each row stores a saved
 * city's names, coordinates, region, country, admin area and time zone, plus separate last-update
 * timestamps for each weather section. SQLiteOpenHelper calls onCreate only when the database file
 * is first created, and calls onUpgrade when a stored version is lower than the one passed to the
 * constructor.
 */
package app.data;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//AccuWeatherDatabase，数据库API
public final class AccuWeatherDbHelper extends SQLiteOpenHelper {
    public AccuWeatherDbHelper(Application application) {
        // Version 2: opening a version-1 file runs onUpgrade, whose empty body leaves the table as
        // it was.
        super(application, "database.examplesoft.accuweather.190823", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // cityId is assigned automatically; IF NOT EXISTS keeps this from failing if the table is
        // already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`cityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLocatedCity` INTEGER NOT NULL, `isCityPlaceHolder` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateCurrentWeatherTime` INTEGER NOT NULL, `lastUpdateDailyWeatherTime` INTEGER NOT NULL, `lastUpdateHourlyWeatherTime` INTEGER NOT NULL, `lastUpdateAlertInfoTime` INTEGER NOT NULL, `lastUpdateCloudMapTime` INTEGER NOT NULL, `lastUpdateLifeIndexInfoTime` INTEGER NOT NULL, `dataLang` TEXT, `cityKey` TEXT, `cityLocalizedName` TEXT, `cityEnglishName` TEXT, `cityLatitude` REAL NOT NULL, `cityLongitude` REAL NOT NULL, `regionId` TEXT, `regionLocalizedName` TEXT, `regionEnglishName` TEXT, `countryId` TEXT, `countryLocalizedName` TEXT, `countryEnglishName` TEXT, `adminId` TEXT, `adminLocalizedName` TEXT, `adminEnglishName` TEXT, `timezoneCode` TEXT, `timezoneName` TEXT, `timezoneGmtOffset` REAL NOT NULL, `timezoneIsDaylightSaving` INTEGER NOT NULL, `timezoneNextOffsetChange` TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
