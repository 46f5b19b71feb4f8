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
        assertFalse(activity.findViewById(ViewIds.ac_test_btn_download).isEnabled());
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("the download finishes the screen", activity.isFinishing());

        Gson gson = new Gson();
        File cache = activity.getCacheDir();
        List<_JsonCityBean> accu = gson.fromJson(Files.readString(new File(cache, "AccuList-en.json").toPath()),
                new TypeToken<ArrayList<_JsonCityBean>>() {}.getType());
        List<_JsonLocalTopCityBean> top = gson.fromJson(Files.readString(new File(cache, "TopCityList-en.json").toPath()),
                new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {}.getType());
        List<_JsonLocalTopCityBean> bundled;
        try (Reader reader = new InputStreamReader(activity.getResources().openRawResource(RawResIds.top_city_list), StandardCharsets.UTF_8)) {
            bundled = gson.fromJson(reader, new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {}.getType());
        }

        // One entry per key, in order, in both files: the cities of the bundled top-city list.
        assertEquals(bundled.size(), accu.size());
        assertEquals(bundled.size(), top.size());
        for (int i = 0; i < bundled.size(); i++) {
            _JsonLocalTopCityBean expected = bundled.get(i);
            assertEquals(expected.a1_cityKey, accu.get(i).Key);
            assertEquals(expected.a1_cityKey, top.get(i).a1_cityKey);
            assertEquals(expected.a3_cityEnglishName, top.get(i).a3_cityEnglishName);
            assertEquals(expected.countryId, top.get(i).countryId);
            assertEquals(expected.timezoneName, top.get(i).timezoneName);
            assertEquals(expected.a4_cityLatitude, top.get(i).a4_cityLatitude, 1e-4);
            assertEquals(expected.a5_cityLongitude, top.get(i).a5_cityLongitude, 1e-4);
            assertEquals("en", top.get(i).dataLang);
        }
    }
}
