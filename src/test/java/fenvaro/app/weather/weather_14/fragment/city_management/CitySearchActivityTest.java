/*
 * Drives the city search screen end to end against the server that ServerTestBase starts. It marks
 * the network as online, opens the main activity with one stored city, and types a partial name
 * into the search screen and submits it. It then picks a result through the adapter's click
 * listener and follows that pick into CityRepository and into the pager. The pager is started
 * before the search, so its later count of two shows the new city reaching a pager that is already
 * on screen.
 */
package fenvaro.app.weather.weather_14.fragment.city_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.card.WeatherPagerFragment;
import app.card.WeatherPagerTest;
import app.data.CityData;
import app.data.CityRepository;
import app.data.WeatherData;
import cities.ui.CitySearchAdapter;
import fenvaro.app.weather.weather_14.MainActivity;
import stubs.server.ServerTestBase;
import ui.list.DataViewHolder;

/** Keyword search lists the server's matches; the picked one is added as a city, the screen closes and the pager shows its page. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest extends ServerTestBase {

    @Test
    public void searchForPartOfANameListsMatchesAndPickingOneAddsIt() throws Exception {
        // Gives the active network the internet capability through Robolectric's shadows, so
        // checks made through ConnectivityManager see an online network before the search screen
        // is opened.
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);

        // Stores London first so the pager starts with exactly one page, the baseline that the
        // later count of two is measured against.
        addCity("London");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WeatherPagerFragment pager = (WeatherPagerFragment) main.mMainFragment;
        main.showMainFragment();
        // await idles the main looper in 100 ms steps until the pager has started and its adapter
        // holds the single city.
        await(() -> pager.started && pager.adapter != null && pager.adapter.getCount() == 1);

        CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        activity.searchEditText.setText("Los");
        // Lets 350 ms of real time, not looper time, pass between typing and submitting the search
        // action.
        Thread.sleep(350);
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query going back to null while the result list is non-empty is taken as the sign
        // that the search has finished.
        await(() -> activity.query == null && activity.resultAdapter.getItemCount() > 0);

        CityData picked = null;
        // Every result must contain "los" in any case, and picked keeps the last item, which must
        // be Los Angeles.
        for (CityData city : activity.resultAdapter.items) {
            assertTrue(city.cityName, city.cityName.toLowerCase().contains("los"));
            picked = city;
        }
        assertNotNull(picked);
        assertEquals("Los Angeles", picked.cityName);

        CitySearchAdapter adapter = (CitySearchAdapter) activity.resultAdapter;
        // The holder for position 0 is created and bound by hand, with a plain FrameLayout as
        // parent, because the result list is never laid out here; the click listener then receives
        // that holder.
        DataViewHolder holder = (DataViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        Thread.sleep(350);
        adapter.itemClickListener.onItemClick(holder);

        // The screen finishing is the first sign of the pick; the repository and the pager are
        // checked only after it.
        await(activity::isFinishing);
        boolean added = false;
        for (WeatherData data : CityRepository.getCities()) {
            // The new entry must be Los Angeles added as an ordinary city, not as the located
            // city.
            added |= "Los Angeles".equals(data.cityData.cityName) && !data.cityData.isLocatedCity;
        }
        assertTrue(added);
        await(() -> pager.adapter.getCount() == 2);
        boolean shown = false;
        // Both positions are scanned, so the check holds whether the new page sits before or after
        // London.
        for (int i = 0; i < 2; i++) shown |= "Los Angeles".equals(pager.adapter.getCity(i).cityData.cityName);
        assertTrue(shown);
    }
}
