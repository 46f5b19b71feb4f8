/*
 * Runs the city-list download screen under Robolectric against the server that ServerTestBase
 * provides, and checks the files it writes. The test presses Download, then pumps the main looper
 * in 100 ms steps with short real sleeps until the activity finishes. It then reads two JSON files
 * from the cache directory and the bundled top-city raw resource with Gson. Finally it compares
 * them entry by entry, by position.
 */
package fenvaro.app.weather.app_base.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.RawResIds;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;
import stubs.server.ServerTestBase;
import weather.core.base.app.ViewIds;

/** The city-list tool: Download fetches each location key from the server and writes both lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCityListActivityTest extends ServerTestBase {

    @Test
    public void downloadWritesBothListsWithTheServersCities() throws Exception {
        DownloadCityListActivity activity = Robolectric.buildActivity(DownloadCityListActivity.class).setup().get();
        activity.findViewById(ViewIds.ac_test_btn_download).performClick();
        // The click disables the button at once, before any looper time has passed.
        assertFalse(activity.findViewById(ViewIds.ac_test_btn_download).isEnabled());
        // The loop runs up to 300 rounds of 100 ms looper time plus 30 ms real sleep, about 30 s
        // of simulated time. It stops early once the activity is finishing.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("the download finishes the screen", activity.isFinishing());

        Gson gson = new Gson();
        File cache = activity.getCacheDir();
        // Gson needs a TypeToken to keep the element type of the generic list. Both file names
        // carry the -en suffix, matching the dataLang checked below.
        List<_JsonCityBean> accu = gson.fromJson(Files.readString(new File(cache, "AccuList-en.json").toPath()),
                new TypeToken<ArrayList<_JsonCityBean>>() {}.getType());
        List<_JsonLocalTopCityBean> top = gson.fromJson(Files.readString(new File(cache, "TopCityList-en.json").toPath()),
                new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {}.getType());
        List<_JsonLocalTopCityBean> bundled;
        // The bundled list gives the expected keys. It is read as UTF-8 from the raw resource, and
        // try-with-resources closes the reader.
        try (Reader reader = new InputStreamReader(activity.getResources().openRawResource(RawResIds.top_city_list), StandardCharsets.UTF_8)) {
            bundled = gson.fromJson(reader, new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {}.getType());
        }

        // One entry per key of the bundled top-city list, in order: the server's answer as it came,
        // and the top-city entry the tool makes of it.
        assertEquals(bundled.size(), accu.size());
        assertEquals(bundled.size(), top.size());
        for (int i = 0; i < bundled.size(); i++) {
            _JsonCityBean answer = accu.get(i);
            _JsonLocalTopCityBean city = top.get(i);
            assertEquals(bundled.get(i).a1_cityKey, answer.Key);
            assertEquals(answer.Key, city.a1_cityKey);
            assertEquals(answer.LocalizedName, city.a2_cityLocalizedName);
            assertEquals(answer.EnglishName, city.a3_cityEnglishName);
            // Delta 0 demands exact equality, so any rounding of coordinates or offsets in the
            // conversion fails the test.
            assertEquals(answer.GeoPosition.Latitude, city.a4_cityLatitude, 0);
            assertEquals(answer.GeoPosition.Longitude, city.a5_cityLongitude, 0);
            assertEquals(answer.Region.ID, city.regionId);
            assertEquals(answer.Country.EnglishName, city.countryEnglishName);
            assertEquals(answer.AdministrativeArea.ID, city.adminId);
            assertEquals(answer.TimeZone.Name, city.timezoneName);
            assertEquals(answer.TimeZone.GmtOffset, city.timezoneGmtOffset, 0);
            assertEquals("en", city.dataLang);
        }
    }
}
