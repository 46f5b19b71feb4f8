/*
 * Drives the detail screens opened from the cards through Robolectric against the stub server.
 * Each test opens the city pager with the WeatherPagerTest helpers, taps a card, row or button,
 * and waits with awaitTop until the new fragment is on top and loaded. It then compares that
 * fragment's views with the values read from the city's query. All helpers here read the activity
 * kept in WeatherPagerTest.main, so openPager must run before top, awaitTop or back. Every tap
 * follows WeatherPagerTest.pause, so the app does not drop it as a repeated tap.
 */
package app.card;

import static app.card.WeatherPagerTest.await;
import static app.card.WeatherPagerTest.currentPage;
import static app.card.WeatherPagerTest.drag;
import static app.card.WeatherPagerTest.layOut;
import static app.card.WeatherPagerTest.openPager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.city.PreviewFragment;
import app.data.CityRepository;
import app.data.WeatherData;
import app.hourly.DailyDetailsFragment;
import app.hourly.DailyForecastFragment;
import app.hourly.HourlyFragment;
import app.hourly.HourlyFragment2;
import app.hourly.TrendFragment;
import app.loading.BaseLoadingFragment;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/** The hourly, daily, trend and preview screens opened from the cards show the stub's values. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentsTest extends ServerTestBase {

    /**
     * Treats the last fragment in the activity's manager list as the one on screen; with an empty
     * list, get(-1) throws IndexOutOfBoundsException.
     */
    static Fragment top() {
        List<Fragment> shown = WeatherPagerTest.main.fragmentManager.getFragments();
        return shown.get(shown.size() - 1);
    }

    /**
     * Waits in three stages: a fragment of the wanted class with a view must be on top, then its
     * started flag must be set, then one second of main looper time runs so posted binding work
     * finishes before the caller reads views. The cast in the second wait requires every screen
     * passed here to extend BaseLoadingFragment; any other type throws ClassCastException inside
     * await.
     */
    static <F extends Fragment> F awaitTop(Class<F> screen) throws Exception {
        await(() -> screen.isInstance(top()) && top().getView() != null);
        // The content is made on a worker thread; started is set once it is shown.
        await(() -> ((BaseLoadingFragment<?>) top()).started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen.cast(top());
    }

    /**
     * Presses back on the shared activity and waits until the given pager is top again, then idles
     * a second so the cards are rebound before the caller lays them out.
     */
    static void back(WeatherPagerFragment pager) throws Exception {
        WeatherPagerTest.main.onBackPressed();
        await(() -> top() == pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Waits for the current page's first hourly and daily forecast, then pushes the list up, since
     * before that only the top card is present. The 1920 px layout gives the drag a laid-out list
     * to act on. The 40000 px layout afterwards makes the list tall enough that the lower cards
     * get view holders too, so findViewHolderForAdapterPosition does not return null for them.
     */
    static WeatherListPage shownCards(WeatherPagerFragment pager) throws Exception {
        WeatherListPage page = currentPage(pager);
        WeatherData city = page.data;
        await(() -> city.cityQuery.getFirstHourlyForecast() != null && city.cityQuery.getFirstDailyForecast() != null);
        layOut(page.recyclerView, 1920);
        drag(page, 60);
        await(() -> pager.showExtended && page.items.size() > 1);
        layOut(page.recyclerView, 40000);
        return page;
    }

    @Test
    public void cardsOpenHourlyDailyAndTrendScreens() throws Exception {
        WeatherPagerFragment pager = openPager();
        WeatherListPage page = shownCards(pager);
        WeatherData city = page.data;

        // Hourly card's "more": the hourly list, one row per hour still to come.
        HourlyCard hourlyCard = (HourlyCard) page.recyclerView.findViewHolderForAdapterPosition(1);
        // The cast above relies on adapter position 1 holding the hourly card, the order that
        // WeatherPagerTest checks.
        WeatherPagerTest.pause();
        hourlyCard.binding.moreButton.performClick();
        HourlyFragment2 hourlyList = awaitTop(HourlyFragment2.class);
        List<HourlyForecast> hours = city.cityQuery.getHourlyList();
        RecyclerView rows = (RecyclerView) hourlyList.binding.secondView;
        layOut(rows, 1920);
        // The adapter must show exactly one row per entry of getHourlyList. The first row's text
        // must equal formatTemperature with false as the second argument, the same call the test
        // uses for the top card.
        assertEquals(hours.size(), rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(UnitFormatter.formatTemperature(hours.get(0).temperature, false),
                ((TextView) first.findViewById(R.id.fg_hourly_list_item_tv_temp)).getText().toString());

        // A row opens the hourly tabs on that hour.
        WeatherPagerTest.pause();
        first.performClick();
        HourlyFragment tabs = awaitTop(HourlyFragment.class);
        // items holds the tabs' pages. The page at the pager's current index must carry the first
        // hour's time, which shows the click opened the tabs on that hour.
        HourlyForecast shown = (HourlyForecast) tabs.items.get(tabs.viewPager.getCurrentItem());
        assertEquals(hours.get(0).time, shown.time);
        // showFragment pops to the root first, so one back returns to the cards.
        back(pager);
        // The list is laid out again at full height after back, so the daily card at position 2
        // has a holder to click.
        layOut(page.recyclerView, 40000);

        // Daily card's "more": the daily list; a row opens the day's details.
        DailyForecastHolder dailyCard = (DailyForecastHolder) page.recyclerView.findViewHolderForAdapterPosition(2);
        WeatherPagerTest.pause();
        dailyCard.binding.moreButton.performClick();
        DailyForecastFragment dailyList = awaitTop(DailyForecastFragment.class);
        List<DailyWeather> days = city.cityQuery.getDailyList();
        RecyclerView dayRows = (RecyclerView) dailyList.binding.recyclerView;
        layOut(dayRows, 1920);
        assertEquals(days.size(), dayRows.getAdapter().getItemCount());
        // Row 1 and index 1 of getDailyList are compared, so the check runs on a row other than
        // the first.
        View dayRow = dayRows.findViewHolderForAdapterPosition(1).itemView;
        View day = dayRow.findViewById(R.id.fragment_daily_list_item_data_day);
        assertEquals(UnitFormatter.formatTemperatureRange(days.get(1).minTemperature, days.get(1).maxTemperature, false),
                ((TextView) day.findViewById(R.id.fg_daily_list_tv_temp)).getText().toString());
        WeatherPagerTest.pause();
        dayRow.performClick();
        DailyDetailsFragment details = awaitTop(DailyDetailsFragment.class);
        // The details pager must open on the clicked day, so its current item's time must equal
        // day 1's time.
        assertEquals(days.get(1).time, details.items.get(details.viewPager.getCurrentItem()).time);
        back(pager);

        // Tapping the temperature on the top card opens the trend curves with the current values.
        CurrentConditionsCard top = (CurrentConditionsCard) page.recyclerView.findViewHolderForAdapterPosition(0);
        WeatherPagerTest.pause();
        ((View) top.binding.temperatureText).performClick();
        TrendFragment trend = awaitTop(TrendFragment.class);
        HourlyForecast now = city.cityQuery.getFirstHourlyForecast();
        String feelsLike = ((TextView) trend.getView().findViewById(R.id.fg_curve_feel_like)
                .findViewById(R.id.fg_curve_tv_now)).getText().toString();
        // The label holds more text before the value, so only the suffix is compared; here
        // formatTemperature gets true, unlike the list rows.
        assertTrue(feelsLike, feelsLike.endsWith(UnitFormatter.formatTemperature(now.feelsLike, true)));
    }

    @Test
    public void previewSwitchesTheSourceAndReloadsTheCity() throws Exception {
        WeatherPagerFragment pager = openPager();
        WeatherData city = currentPage(pager).data;
        int cityId = city.cityData.cityId;
        // The preview is created for the current city's id and queued through the activity, not
        // opened from a card.
        PreviewFragment preview = WeatherPagerTest.main.createForecastFragment(cityId);
        WeatherPagerTest.main.enqueueFragment(preview);
        awaitTop(PreviewFragment.class);
        // Three preview images on the repository's city mark the preview's data as loaded.
        await(() -> CityRepository.findCityById(cityId).previewImages.size() == 3);
        // The source must not be 4 before the switch, so the later wait for 4 proves the switch
        // happened.
        assertTrue(CityRepository.currentDataSource() != 4);

        // The view-type chooser closes on a tap beside it, also when opened a second time.
        for (int i = 0; i < 2; i++) {
            WeatherPagerTest.pause();
            preview.binding.fgPreviewBtnType.performClick();
            WeatherPagerTest.pause();
            preview.typeDialog.background.performClick();
            // Idling lets the dismissal run before isShowing is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(preview.typeDialog.popup.isShowing());
        }

        // Tick OpenWeather and confirm: the repository switches and the city reloads from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WeatherPagerTest.pause();
        preview.binding.currentOpenWeather.selectArea.performClick();
        // The selection is recorded at once on the tap; the repository switches only after OK.
        assertEquals(4, preview.selectionCallbackOne.selected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WeatherPagerTest.pause();
        preview.binding.fgPreviewBtnOk.performClick();
        // Waiting until loading is also false means the city fetched next comes from the reloaded
        // list.
        await(() -> CityRepository.currentDataSource() == 4 && !CityRepository.loading);
        WeatherData reloaded = CityRepository.findCityById(cityId);
        // Requests an update with an empty array and 8, then waits for an hourly forecast so its
        // source name can be checked.
        reloaded.requestUpdate(new int[0], 8);
        await(() -> reloaded.cityQuery.getFirstHourlyForecast() != null);
        assertEquals("OpenWeather", reloaded.cityQuery.getFirstHourlyForecast().source);
    }
}
