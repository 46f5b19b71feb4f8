/*
 * Tests the city pager and holds the static helpers that DetailFragmentsTest reuses. openPager
 * adds two cities, builds MainActivity and keeps it in the static main, which the other helpers
 * and the drawer test read, so each test calls it first. currentPage, layOut and drag give a test
 * the page on screen, a measured list and a scroll gesture. pause spaces taps apart in both looper
 * time and real time.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.CityPagerFragment;
import app.base.CityViewHolder;
import app.base.WeatherPagerController;
import app.common.NavItemBinding;
import app.data.WeatherData;
import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import fenvaro.app.weather.weather_14.MainActivity;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/** City pager: cards per page with the stub's values, swiping, pull to refresh, drawer entries. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPagerTest extends ServerTestBase {

    /**
     * Written by openPager and read by the helpers here and in DetailFragmentsTest; each openPager
     * call replaces it with a new activity.
     */
    static MainActivity main;

    /**
     * The wait ends only once the adapter holds both added cities, so a test can move to index 1
     * at once.
     */
    static WeatherPagerFragment openPager() throws Exception {
        addCity("London");
        addCity("Paris");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's own main page, shown as the splash shows it (not a second pager on the back stack).
        WeatherPagerFragment pager = (WeatherPagerFragment) main.mMainFragment;
        main.showMainFragment();
        await(() -> pager.started && pager.adapter != null && pager.adapter.getCount() == 2);
        return pager;
    }

    /**
     * A one-element array carries the result out of the lambda, which cannot assign a local. Each
     * retry scans the adapter's active controllers for the one whose pageIndex equals the pager's
     * current item, and the wait ends once one is found. If two matched, the last one scanned
     * wins.
     */
    static WeatherListPage currentPage(WeatherPagerFragment pager) throws Exception {
        WeatherListPage[] page = new WeatherListPage[1];
        await(() -> {
            for (WeatherPagerController c : pager.adapter.activePages) {
                if (c.pageIndex == pager.pager.getCurrentItem()) page[0] = (WeatherListPage) c;
            }
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Exact specs, 1080 px wide and the given height, followed by layout at the origin, make the
     * RecyclerView create holders for the positions that fit in that height.
     */
    static void layOut(RecyclerView recycler, int height) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, height);
    }

    /** Drags the page's list by dy in steps (negative pulls down, positive pushes up), then lets go. */
    static void drag(WeatherListPage page, int dy) {
        // Twenty nested-scroll events of dy each, 1200 px in total for dy = 60; onStopNestedScroll
        // then works as letting go.
        for (int i = 0; i < 20; i++) {
            page.binding.pullLayout.onNestedScroll(page.recyclerView, 0, 0, 0, dy, ViewCompat.TYPE_TOUCH);
        }
        page.binding.pullLayout.onStopNestedScroll(page.recyclerView, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Copies each page item's value in list order, so a test can compare the whole card sequence
     * at once.
     */
    static List<Integer> types(WeatherListPage page) {
        List<Integer> types = new ArrayList<>();
        for (CityViewHolder.PositionHolder item : page.items) types.add(item.value);
        return types;
    }

    @Test
    public void pagesShowEveryCardSwipeAndPullToRefresh() throws Exception {
        WeatherPagerFragment pager = openPager();
        WeatherListPage page = currentPage(pager);
        WeatherData london = page.data;
        assertEquals("London", london.cityData.cityName);
        await(() -> london.cityQuery.getFirstHourlyForecast() != null && london.cityQuery.getFirstDailyForecast() != null);

        // Only the top card until the list is pushed up; then every card of a city outside Japan.
        layOut(page.recyclerView, 1920);
        // Before the drag the page holds a single item.
        assertEquals(List.of(1), types(page));
        drag(page, 60);
        await(() -> pager.showExtended && page.items.size() > 1);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11, -1), types(page));

        layOut(page.recyclerView, 40000);
        // Three positions share MultiDetailCard, so the check goes position by position and tests
        // the order, not only which classes appear.
        Class<?>[] expected = {CurrentConditionsCard.class, HourlyCard.class, DailyForecastHolder.class, SunriseCard.class,
                TemperatureCard.class, MultiDetailCard.class, MultiDetailCard.class, AirQualityHolder.class,
                MultiDetailCard.class, UvIndexCard.class, EarthquakeHolder.class, RadarHolder.class, PlatinumCardHolder.class};
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(i);
            assertNotNull("card " + i, holder);
            assertTrue("card " + i, expected[i].isInstance(holder));
        }
        // The top card shows the stub's current temperature and the day's range for this city.
        HourlyForecast now = london.cityQuery.getFirstHourlyForecast();
        CurrentConditionsCard top = (CurrentConditionsCard) page.recyclerView.findViewHolderForAdapterPosition(0);
        // await retries until the text matches, so a binding that lands after the forecast is
        // present still passes.
        await(() -> UnitFormatter.formatTemperature(now.temperature, false)
                .equals(((TextView) top.binding.temperatureText).getText().toString()));
        assertEquals(UnitFormatter.formatTemperature(london.cityQuery.getFirstDailyForecast().maxTemperature, false),
                ((TextView) top.binding.highText).getText().toString());
        HourlyCard hourly = (HourlyCard) page.recyclerView.findViewHolderForAdapterPosition(1);
        assertTrue(hourly.binding.recyclerView.getAdapter().getItemCount() > 0);

        // Swiping moves to the second city and its own data.
        pager.pager.setCurrentItem(1);
        WeatherListPage second = currentPage(pager);
        assertEquals("Paris", second.data.cityData.cityName);
        assertEquals("Paris", pager.getCurrentCity().cityData.cityName);

        // Pulling down requests an update: the page shows it updating, then the result.
        layOut(second.recyclerView, 1920);
        // The list is laid out first so the drag has a measured view. The two waits see the
        // updating text and then the visible update layout. The final text may be either the
        // success or the up-to-date string, and both pass.
        drag(second, -60);
        await(() -> main.getString(R.string.w_common_updating_weather).equals(second.binding.updateText.getText().toString()));
        await(() -> second.binding.updateLayout.getVisibility() == View.VISIBLE);
        String text = second.binding.updateText.getText().toString();
        assertTrue(text, text.equals(main.getString(R.string.w_common_update_data_successful))
                || text.equals(main.getString(R.string.w_common_update_data_up_to_date)));
    }

    /** A second between taps; the app drops a tap that comes within 300 ms of wall-clock time of the last. */
    static void pause() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // idleFor advances only the looper clock, so the sleep is what makes real time pass for
        // the tap check.
        Thread.sleep(300);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        WeatherPagerFragment pager = openPager();
        // Each row pairs a drawer entry's binding with the fragment class expected on top after
        // tapping it. The last three classes are read from instances made by the activity's
        // factory methods.
        Object[][] entries = {
                {pager.navBinding.navCityManagement, cities.ui.CityManagementFragment.class},
                {pager.navBinding.navHourlyWeather, app.hourly.HourlyFragment2.class},
                {pager.navBinding.navDailyWeather, app.hourly.DailyForecastFragment.class},
                {pager.navBinding.navCurrentWeather, main.createCurrentFragment(pager.getCurrentCity().cityData.cityId).getClass()},
                {pager.navBinding.navWidget, main.createWidgetsFragment(0).getClass()},
                {pager.navBinding.navSettings, main.createSettingsFragment().getClass()},
        };
        // After each tap, back closes the screen and the loop waits until the pager is on top
        // again, so every entry starts from the pager.
        for (Object[] entry : entries) {
            pause();
            ((NavItemBinding) entry[0]).getRoot().performClick();
            Class<?> screen = (Class<?>) entry[1];
            await(() -> {
                List<Fragment> shown = main.fragmentManager.getFragments();
                return !shown.isEmpty() && screen.isInstance(shown.get(shown.size() - 1));
            });
            main.onBackPressed();
            await(() -> main.fragmentManager.getFragments().get(main.fragmentManager.getFragments().size() - 1) == pager);
        }

        pause();
        ((NavItemBinding) pager.navBinding.navPremium).getRoot().performClick();
        // Premium and share start activities, not fragments, so they are checked through the next
        // intent recorded by the activity's shadow.
        Intent platinum = shadowOf(main).getNextStartedActivity();
        assertEquals("weather.radar.live.pro", platinum.getStringExtra("platinumPkgName"));

        pause();
        ((NavItemBinding) pager.navBinding.navShare).getRoot().performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share must wrap a send intent in a chooser; the inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
