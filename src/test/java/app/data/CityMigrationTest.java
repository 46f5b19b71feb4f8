/*
 * Writes one city row into the old SQLite database through the helper that owns its schema, then
 * runs the repository's init again. The test then checks three things: the city appears in the
 * repository's list, it is stored through dataManager with name and country, and the old database
 * file no longer exists. awaitLoaded first lets the repository finish its own start, so the row is
 * inserted before the second init reads it.
 */
package app.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.WeatherRequest;

/** A city of the old AccuWeather SQLite database is moved into Room when the repository starts. */
@RunWith(RobolectricTestRunner.class)
public class CityMigrationTest {

    @Test
    public void anOldCityDatabaseIsMovedIntoRoomAtStart() throws Exception {
        CityRepository.awaitLoaded();
        AccuWeatherDbHelper helper = new AccuWeatherDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("isLocatedCity", 0);
        row.put("isCityPlaceHolder", 0);
        row.put("sort", 0);
        // Each last-update column gets 0, so the row has a value in all seven.
        for (String t : new String[]{"lastUpdateTime", "lastUpdateCurrentWeatherTime", "lastUpdateDailyWeatherTime",
                "lastUpdateHourlyWeatherTime", "lastUpdateAlertInfoTime", "lastUpdateCloudMapTime", "lastUpdateLifeIndexInfoTime"}) {
            row.put(t, 0L);
        }
        row.put("dataLang", "en");
        row.put("cityKey", "1003");
        row.put("cityLocalizedName", "Paris");
        row.put("cityEnglishName", "Paris");
        row.put("cityLatitude", 48.8566);
        row.put("cityLongitude", 2.3522);
        row.put("countryId", "FR");
        row.put("countryLocalizedName", "France");
        row.put("countryEnglishName", "France");
        row.put("timezoneCode", "CET");
        row.put("timezoneName", "Europe/Paris");
        row.put("timezoneGmtOffset", 1.0);
        row.put("timezoneIsDaylightSaving", 0);
        db.insert("CityEntity", null, row);
        db.close();

        // init runs after the insert, so the moved row is found while the repository starts.
        CityRepository.init();
        WeatherDataLayerTest.await(() -> {
            for (WeatherData d : CityRepository.getCities()) if (d.cityData.cityName.equals("Paris")) return true;
            return false;
        });
        boolean stored = false;
        for (WeatherRequest r : CityRepository.dataManager.loadCities()) {
            // The |= keeps stored true once any stored request matches both the name and the
            // country code.
            stored |= r.cityName.equals("Paris") && "FR".equals(r.countryId);
        }
        assertTrue("Paris moved into Room", stored);
        assertFalse("old database gone", RuntimeEnvironment.getApplication()
                .getDatabasePath("database.examplesoft.accuweather.190823").exists());
    }
}
