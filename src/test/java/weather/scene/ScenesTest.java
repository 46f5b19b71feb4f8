/*
 * Opens the app's scene screens the way the app reaches them and checks what each shows for a city
 * served by the ServerTestBase server. Each test starts through open, which stores the city,
 * builds MainActivity and shows a new home pager, and the static fields hand those to the helpers.
 * A scene is reached either by tapping a card that the test builds and binds to the city, or by
 * showing a fragment that the main activity creates. The scene helper then waits for the started
 * fragment and returns its container, in which SceneType finds the card to check. The last test
 * starts AqiMapActivity alone from its intent extras.
 */
package weather.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import airquality.card.AirQualityCard;
import app.card.AirQualityHolder;
import app.card.EarthquakeHolder;
import app.card.JmaReportHolder;
import app.card.VolcanoHolder;
import app.card.WeatherPagerFragment;
import app.data.WeatherData;
import app.drawable.SceneType;
import app.model.AirQuality;
import app.model.Earthquake;
import app.model.LifeIndex;
import base.SceneListCard;
import com.fenvaro.air.ui.AqiMapActivity;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;
import stubs.server.ServerTestBase;

/** Scenes opened from their cards and the main activity, the radar scene's layers, the AQI map's stations. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest extends ServerTestBase {

    /**
     * Both fields are replaced by each open call, so a test must call open before scene or the
     * card constructors use them.
     */
    static MainActivity main;
    static WeatherPagerFragment pager;

    /**
     * Returns the stored city or a newly added one; the pager is shown through showFragment, and
     * the wait covers only its start, not its pages.
     */
    static WeatherData open(String name) throws Exception {
        WeatherData data = addCity(name);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.createHomeFragment();
        main.showFragment(pager);
        await(() -> pager.started);
        return data;
    }

    /** Waits until the scene fragment of the given type is shown, and returns its scene container. */
    static ViewGroup scene(Class<? extends BaseSceneFragment> type) throws Exception {
        // A one-element array lets the lambda record the match, because locals captured by a
        // lambda must be effectively final.
        BaseSceneFragment[] found = new BaseSceneFragment[1];
        await(() -> {
            // When several started fragments match, the one latest in the manager's list is kept.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((BaseSceneFragment) f).started) found[0] = (BaseSceneFragment) f;
            }
            return found[0] != null;
        });
        return found[0].container2;
    }

    static String text(LinearLayout list) {
        StringBuilder builder = new StringBuilder();
        // Every child of the list must be a TextView, or the cast throws ClassCastException; each
        // text ends with a newline, so contains checks can match one whole line.
        for (int i = 0; i < list.getChildCount(); i++) builder.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        return builder.toString();
    }

    static void tap(View view) throws Exception {
        // Sleeps 350 ms of real time before each click, so no two taps in a test come closer
        // together than that.
        Thread.sleep(350);
        view.performClick();
    }

    @Test
    public void scenesShowTheCityData() throws Exception {
        WeatherData city = open("Nairobi");
        // The pager's card list is the cards' parent.
        RecyclerView parent = new RecyclerView(main);
        parent.setLayoutManager(new LinearLayoutManager(main));

        // Air quality: the card's more row opens the scene, which shows the city's readings.
        AirQualityHolder airCard = new AirQualityHolder(main.getLayoutInflater(), parent, main, pager);
        airCard.bind(city);
        // The tap itself waits for nothing; scene, on the next line, waits for the scene fragment
        // to start.
        tap((View) airCard.binding.progress);
        ViewGroup air = scene(AirQualitySceneFragment.class);
        AirQualityCard airScene = (AirQualityCard) SceneType.AIR_QUALITY.getCard(air);
        // The reading may arrive after the scene starts, so the wait covers both its arrival and
        // the PM2.5 text matching AirQuality.format of it.
        await(() -> city.airQuality.get() != null
                && AirQuality.format(city.airQuality.get().pm25).equals(((TextView) airScene.views.valuePm25).getText().toString()));

        // Earthquakes: one line per quake the city has.
        EarthquakeHolder quakeCard = new EarthquakeHolder(main.getLayoutInflater(), parent, main, pager);
        quakeCard.bind(city);
        tap(quakeCard.holder.moreButton);
        ViewGroup quakes = scene(EarthquakeSceneFragment.class);
        SceneListCard quakeScene = (SceneListCard) SceneType.EARTHQUAKE.getCard(quakes);
        // At least one quake is required, so an empty list cannot pass by showing zero rows for
        // zero quakes.
        await(() -> !city.getEarthquakes().isEmpty() && quakeScene.listView.getChildCount() == city.getEarthquakes().size());
        Earthquake first = city.getEarthquakes().get(0);
        assertTrue(text(quakeScene.listView).contains(first.title));

        // Life index and alerts, as the main activity opens them.
        main.showFragment(main.createDetailFragment(city.cityData.cityId));
        // The detail fragment made from the city id is expected to lead to the life index scene;
        // scene waits for a started LifeIndexSceneFragment.
        SceneListCard lifeScene = (SceneListCard) SceneType.LIFE_INDEX.getCard(scene(LifeIndexSceneFragment.class));
        await(() -> !city.lifeIndexes.isEmpty() && lifeScene.listView.getChildCount() == city.lifeIndexes.size());
        LifeIndex index = city.lifeIndexes.get(0);
        // Each life index row is expected to read the name, a colon and a space, then the
        // category.
        assertTrue(text(lifeScene.listView).contains(index.name + ": " + index.category));

        main.showFragment(main.createAlertFragment(city.cityData.cityId));
        SceneListCard alertScene = (SceneListCard) SceneType.SEVERE_WEATHER_ALERTS.getCard(scene(SevereWeatherAlertSceneFragment.class));
        // The stub always gives Nairobi alerts.
        await(() -> city.alertHolder.get() != null && !city.getAlertHistory().isEmpty());
        // Only the first alert's title is checked, after the wait has made sure the history is not
        // empty.
        assertTrue(text(alertScene.listView).contains(city.getAlertHistory().get(0).title));

        // JMA report and volcano scenes load the JMA map at the city.
        String at = String.format(Locale.US, "/%.4f/%.4f/", city.cityData.latitude, city.cityData.longitude);
        // Both URL checks below rely on the coordinates formatted with Locale.US and four
        // decimals; a latitude of 1.5 and a longitude of 36 give "/1.5000/36.0000/", whatever the
        // default locale.
        JmaReportHolder reportCard = new JmaReportHolder(main.getLayoutInflater(), parent, main, pager);
        reportCard.bind(city);
        tap((View) reportCard.binding.progress);
        _JmaMapWebView report = (_JmaMapWebView) SceneType.JMA_REPORT.getCard(scene(JmaReportSceneFragment.class)).contentView;
        // The shadow reports only the most recent URL passed to the web view, so this check sees
        // the last load alone.
        String reportUrl = shadowOf(report.getWebView()).getLastLoadedUrl();
        assertTrue(reportUrl, reportUrl.contains(at) && reportUrl.endsWith("contents=warning"));

        VolcanoHolder volcanoCard = new VolcanoHolder(main.getLayoutInflater(), parent, main, pager);
        volcanoCard.bind(city);
        tap((View) volcanoCard.binding.progress);
        _JmaMapWebView volcano = (_JmaMapWebView) SceneType.VOLCANO_EARTHQUAKE.getCard(scene(VolcanoEarthquakeSceneFragment.class)).contentView;
        String volcanoUrl = shadowOf(volcano.getWebView()).getLastLoadedUrl();
        // The report scene's URL must end in contents=warning, and the volcano scene's URL must
        // end in contents=volcano.
        assertTrue(volcanoUrl, volcanoUrl.contains(at) && volcanoUrl.endsWith("contents=volcano"));
    }

    @Test
    public void radarLoadsTheCityAndTheChosenLayer() throws Exception {
        WeatherData paris = open("Paris");
        // The radar scene is reached through the alert detail fragment created for Paris.
        main.showFragment(main.createAlertDetailFragment(paris.cityData.cityId));
        _RadarWebView radar = (_RadarWebView) SceneType.RADAR.getCard(scene(RadarSceneFragment.class)).contentView;
        // The expected loc value is Base64 of a small JSON object holding the longitude as x and
        // the latitude as y, each with four decimals; NO_WRAP keeps the encoding on one line.
        String loc = Base64.encodeToString(String.format(Locale.US, "{\"x\":\"%.4f\",\"y\":\"%.4f\"}",
                paris.cityData.longitude, paris.cityData.latitude).getBytes(), Base64.NO_WRAP);
        String url = shadowOf(radar.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.msn.com/") && url.contains("type=wind&loc=" + loc));
        // The loaded URL must hold no line break, which a wrapping Base64 encoding would insert.
        assertFalse(url.contains("\n"));

        // The temperature button: the page has reported no layers, so the page is loaded anew.
        LinearLayout buttons = (LinearLayout) radar.getChildAt(radar.getChildCount() - 1);
        // The button row is taken to be the radar view's last child, and its first button is the
        // temperature one.
        tap(buttons.getChildAt(0));
        url = shadowOf(radar.getWebView()).getLastLoadedUrl();
        // After the tap, the last loaded URL must carry type=temperature with the same loc.
        assertTrue(url, url.contains("type=temperature&loc=" + loc));
    }

    @Test
    public void aqiMapOpensFromItsIntent() throws Exception {
        // Started as the host starts it; the map itself never becomes ready here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiMapActivity.class)
                .putExtra("LAT", 51.5074).putExtra("LNG", -0.1278);
        // setup runs create through resume; the map fragment must be registered under the map id
        // even though the map never becomes ready.
        AqiMapActivity map = Robolectric.buildActivity(AqiMapActivity.class, intent).setup().get();
        assertNotNull(map.getSupportFragmentManager().findFragmentById(com.fenvaro.air.R.id.map));
        map.findViewById(com.fenvaro.air.R.id.btn_back).performClick();
        // isFinishing is checked right after the click, with no looper idling, so the back button
        // must finish the activity directly.
        assertTrue(map.isFinishing());
    }
}
