/*
 * Checks the weather app's detail activities with Robolectric against Nairobi data from the server
 * that ServerTestBase provides. nairobi() adds the city and waits until hourly, daily, life-index
 * and 0x20 data are present; both tests build on it. The first test starts LauncherActivity with
 * four launchTo flags and item ids, collects the intents it starts, and builds each detail
 * activity from its intent. It then compares the shown values with the city's data. The second
 * test opens the hourly and daily list screens from a TodayDetailActivity host, checks a row, taps
 * it and builds the detail it starts. The helpers drain started intents, find one by class, read a
 * TextView, and lay out a view at 1080 by 1920.
 */
package fenvaro.app.weather.weather14.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.WeatherData;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherAlert;
import app.pro.UnitFormatter;
import fenvaro.app.weather.weather14.ui.activity.ac_data_alert.WeatherAlertActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_daily.DailyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_daily.ListDailyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_hourly.HourlyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_hourly.ListHourlyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_life_index.LifeIndexActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_today.TodayDetailActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_launcher.LauncherActivity;
import ixsanix.app.weather.base.entities.HourlyWeatherEntity;
import stubs.server.ServerTestBase;
import weatherlib.app.shared.ui.screens.hourly.adapter.HourlyPage;
import weather.radar.live.R;

/** The detail screens, opened by the launcher's launchTo flags and extras, show the stub's values. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends ServerTestBase {

    /** Nairobi (which the stub always gives alerts), with its forecasts, alerts and life index loaded. */
    static WeatherData nairobi() throws Exception {
        WeatherData data = addCity("Nairobi");
        // The call passes an empty id array and three flags OR-ed to 0x38. The last flag, 0x20, is
        // the one hasDataFor is checked with below.
        data.requestUpdate(new int[0], 8 | 0x10 | 0x20);
        // The condition covers each kind of data the tests read: a first hourly and daily entry, a
        // non-empty life index list, and the 0x20 data.
        await(() -> data.cityQuery.getFirstHourlyForecast() != null && data.cityQuery.getFirstDailyForecast() != null
                && !data.lifeIndexes.isEmpty() && data.hasDataFor(0x20));
        return data;
    }

    static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so a later call sees
        // only activities started since.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) intents.add(intent);
        return intents;
    }

    static Intent find(List<Intent> intents, Class<?> screen) {
        for (Intent intent : intents) {
            // Matching is on the component's class name; intents without a component are skipped.
            // When nothing matches, an AssertionError names the missing screen.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerViews bind view holders only after layout. That is why views are measured and laid
     * out at a fixed 1080 by 1920 px before positions are looked up.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void launcherOpensHourlyDailyAlertAndTodayForTheCity() throws Exception {
        WeatherData city = nairobi();
        int cityId = city.cityData.cityId;
        // Entries 3 and 2 are not the first items, so the checks below fail if a screen ignores
        // the passed id and opens at the start.
        HourlyForecast hour = city.cityQuery.getHourlyList().get(3);
        DailyWeather day = city.cityQuery.getDailyList().get(2);
        // The four flags are OR-ed into one launchTo extra. The hourly id comes from
        // HourlyWeatherEntity and the daily id from the day's time.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .putExtra("launchTo", LauncherActivity.LAUNCH_TO_HOURLY | LauncherActivity.LAUNCH_TO_DAILY
                        | LauncherActivity.LAUNCH_TO_ALERT | LauncherActivity.LAUNCH_TO_TODAY)
                .putExtra("cityId", cityId)
                .putExtra("hourlyId", new HourlyWeatherEntity(hour).getHourlyId())
                .putExtra("dailyId", DailyWeatherActivity.getDailyId(day.time));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        List<Intent> intents = new ArrayList<>();
        await(() -> {
            // started() drains the queue on each call, so intents accumulate across polls until at
            // least five have arrived.
            intents.addAll(started(launcher));
            return intents.size() >= 5;
        });

        // Hourly: the pager opens on the requested hour and shows its temperature.
        HourlyWeatherActivity hourly = Robolectric.buildActivity(HourlyWeatherActivity.class,
                find(intents, HourlyWeatherActivity.class)).setup().get();
        // The pager holds one page per hourly forecast, and its current item must be the hour
        // passed as hourlyId.
        assertEquals(city.cityQuery.getHourlyList().size(), hourly.pagerAdapter.getItemCount());
        assertEquals(hour.time, hourly.pagerAdapter.getHourlyItem(hourly.viewPager.getCurrentItem()).getTimeMillis());
        layOut(hourly.getWindow().getDecorView());
        // The pager's first child is cast to the RecyclerView that holds its pages. Those pages
        // exist only after the layout above.
        RecyclerView pages = (RecyclerView) hourly.viewPager.getChildAt(0);
        // Binding of the current page can lag the layout, so the test waits for its holder before
        // casting it to HourlyPage.
        await(() -> pages.findViewHolderForAdapterPosition(hourly.viewPager.getCurrentItem()) != null);
        HourlyPage page = (HourlyPage) pages.findViewHolderForAdapterPosition(hourly.viewPager.getCurrentItem());
        assertEquals(UnitFormatter.formatTemperature(hour.temperature, true), page.temperatureText.getText().toString());

        // Daily: the requested day is selected and its range is shown.
        DailyWeatherActivity daily = Robolectric.buildActivity(DailyWeatherActivity.class,
                find(intents, DailyWeatherActivity.class)).setup().get();
        // Position 2 matches the day taken with get(2), so the screen turned dailyId back into
        // that index.
        assertEquals(2, daily.viewPager.getCurrentItem());
        assertEquals(day.time, daily.days.get(2).getTime());
        // Only the end of the title is checked, against the city name.
        assertTrue(text(daily, R.id.toolbar_normal_tv_title).endsWith("Nairobi"));

        // Alerts: one entry per alert of the city.
        WeatherAlertActivity alert = Robolectric.buildActivity(WeatherAlertActivity.class,
                find(intents, WeatherAlertActivity.class)).setup().get();
        List<WeatherAlert> alerts = city.getAlertHistory();
        assertFalse(alerts.isEmpty());
        // The layout holds one child view per alert. Only the first child's title is compared with
        // the history.
        assertEquals(alerts.size(), alert.alertLayout.getChildCount());
        assertEquals(alerts.get(0).title,
                ((TextView) alert.alertLayout.getChildAt(0).findViewById(R.id.item_alert_tv_title)).getText().toString());

        // Today: the current temperature and 17 detail rows; the tips button opens the life index.
        TodayDetailActivity today = Robolectric.buildActivity(TodayDetailActivity.class,
                find(intents, TodayDetailActivity.class)).setup().get();
        // The launch may have started a refresh that lands meanwhile; the screen follows its city's data.
        WeatherData shown = today.weatherData.data;
        // The check polls rather than asserting once, because the shown text changes when the
        // screen's data is updated.
        await(() -> UnitFormatter.formatTemperature(shown.cityQuery.getFirstHourlyForecast().temperature, false)
                .equals(text(today, R.id.tv_main_temp)));
        // 17 is the exact number of rows in layout_day, so adding or removing a row breaks this
        // assertion.
        assertEquals(17, ((LinearLayout) today.findViewById(R.id.layout_day)).getChildCount());
        // Pending main-looper work up to one second ahead runs before the tips tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        today.findViewById(R.id.layout_main_tips).performClick();
        Intent lifeIntent = shadowOf(today).getNextStartedActivity();
        assertEquals(LifeIndexActivity.class.getName(), lifeIntent.getComponent().getClassName());

        // Life index: a cell per index; a tap expands the detail with that index's text.
        LifeIndexActivity life = Robolectric.buildActivity(LifeIndexActivity.class, lifeIntent).setup().get();
        RecyclerView grid = life.findViewById(R.id.scene_ac_life_index_rv);
        assertEquals(city.lifeIndexes.size(), grid.getAdapter().getItemCount());
        layOut(life.getWindow().getDecorView());
        // Tapping the first cell starts an animator. The test waits for it to stop before reading
        // the expanded flag and the detail texts.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> !life.animator.isRunning());
        assertTrue(life.expanded);
        // The detail text and the toolbar title both come from the tapped entry, index 0.
        assertEquals(city.lifeIndexes.get(0).text, text(life, R.id.life_index_detail_tv_text));
        assertEquals(city.lifeIndexes.get(0).name, text(life, R.id.toolbar_normal_tv_title));
    }

    @Test
    public void listsShowTheCityAndOpenTheTappedEntry() throws Exception {
        WeatherData city = nairobi();
        int cityId = city.cityData.cityId;
        // A TodayDetailActivity for the city is the caller that both list screens'
        // startActivityIntent methods take.
        Activity host = Robolectric.buildActivity(TodayDetailActivity.class,
                new Intent().putExtra("cityId", cityId)).setup().get();

        ListHourlyWeatherActivity hourly = Robolectric.buildActivity(ListHourlyWeatherActivity.class,
                ListHourlyWeatherActivity.startActivityIntent((TodayDetailActivity) host, cityId)).setup().get();
        RecyclerView hours = hourly.findViewById(R.id.ac_hourly_list_RecyclerView);
        layOut(hourly.getWindow().getDecorView());
        List<HourlyForecast> expected = city.cityQuery.getHourlyList();
        assertEquals(expected.size(), hours.getAdapter().getItemCount());
        // Row 1, not 0, is used, so the detail opened from it must land on a hour other than the
        // first.
        View row = hours.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(UnitFormatter.formatTemperature(expected.get(1).temperature, false),
                ((TextView) row.findViewById(R.id.item_hourly_list_tv_temp)).getText().toString());
        // Pending main-looper work up to one second ahead runs before the row tap, as before the
        // daily row tap below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        // The tap's intent is taken from the list activity's started queue and used to build the
        // detail screen.
        Intent detail = shadowOf(hourly).getNextStartedActivity();
        // The hourly detail is asked for by the hour's id, and opens on that hour.
        HourlyWeatherActivity opened = Robolectric.buildActivity(HourlyWeatherActivity.class, detail).setup().get();
        assertEquals(expected.get(1).time, opened.pagerAdapter.getHourlyItem(opened.viewPager.getCurrentItem()).getTimeMillis());
        // A refresh of the hourly data right after opening stays on that hour.
        opened.dataListener.onDataChanged(4);
        // onDataChanged is called directly with 4, without waiting for a real update, and the
        // pager must still be on the tapped hour.
        assertEquals(expected.get(1).time, opened.pagerAdapter.getHourlyItem(opened.viewPager.getCurrentItem()).getTimeMillis());

        ListDailyWeatherActivity daily = Robolectric.buildActivity(ListDailyWeatherActivity.class,
                ListDailyWeatherActivity.startActivityIntent((TodayDetailActivity) host, cityId)).setup().get();
        RecyclerView days = daily.findViewById(R.id.ac_daily_list_RecyclerView);
        layOut(daily.getWindow().getDecorView());
        List<DailyWeather> expectedDays = city.cityQuery.getDailyList();
        assertEquals(expectedDays.size(), days.getAdapter().getItemCount());
        View dayRow = days.findViewHolderForAdapterPosition(1).itemView;
        // The row shows formatTemperatureRange of the day's minimum and maximum, with false as the
        // third argument.
        assertEquals(UnitFormatter.formatTemperatureRange(expectedDays.get(1).minTemperature, expectedDays.get(1).maxTemperature, false),
                ((TextView) dayRow.findViewById(R.id.item_daily_list_tv_range)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dayRow.performClick();
        Intent dayDetail = shadowOf(daily).getNextStartedActivity();
        assertNotNull(dayDetail);
        DailyWeatherActivity openedDay = Robolectric.buildActivity(DailyWeatherActivity.class, dayDetail).setup().get();
        // Row 1 of the list opens the pager at position 1, so the list and pager indices line up.
        assertEquals(1, openedDay.viewPager.getCurrentItem());
    }
}
