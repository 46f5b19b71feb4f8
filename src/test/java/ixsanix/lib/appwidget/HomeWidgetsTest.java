/*
 * Robolectric tests that load cities from the stub server, place home-screen widgets and then read
 * the drawn text back out of the shadow widget manager. city waits until a city's forecasts have
 * arrived. place binds a widget id the way a launcher does and runs the provider's config screen,
 * returning the id that text and the tests use afterwards. Drawing finishes later than the calls
 * that start it, so the tests poll with await. The cases cover the auto widget's city choice and
 * refresh service, the 5x2 style's tap to change city, two providers queued on the shared update
 * executor, and a theme download whose zip is rejected.
 */
package ixsanix.lib.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.data.WeatherData;
import fenvaro.app.weather.weather14.widget_lib.WidgetAutoW10;
import fenvaro.app.weather.weather14.widget_lib.WidgetStyle5x2W10;
import fenvaro.lib.weather.remote_view.services.WeatherWidgetService;
import ixsanix.lib.appwidget.baseclass.BaseAppWidgetProvider;
import ixsanix.lib.appwidget.widgetauto.WidgetAutoConfigActivity;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2ConfigActivity;
import stubs.server.ServerTestBase;
import weather.radar.live.R;
import themezip.ThemeZipManager;
import weather.widget.core.WidgetHelper;
import widget.BaseWidget;
import widgetcore.IndexItem;
import widget.Widget5x2Info;
import widget.WidgetAutoInfo;
import ixsanix.lib.appwidget.widgetauto.WidgetAuto;

/** Home-screen widgets placed through their config screens, drawn from the stub's weather. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest extends ServerTestBase {

    /** The stored city of that name, added first if missing, with its forecasts loaded. */
    static WeatherData city(String name) throws Exception {
        WeatherData loaded = addCity(name);
        // The update does not complete within this call, so the wait below holds until there are
        // more than six hourly and more than four daily forecasts; tests later read hourly entry
        // 0.
        loaded.requestUpdate(new int[0], 8);
        await(() -> loaded.getHourlyForecasts().size() > 6 && loaded.getDailyForecasts().size() > 4);
        return loaded;
    }

    static WeatherData city() throws Exception {
        return city("Nairobi");
    }

    /** Places a widget of the provider as a launcher does, then runs its config screen. */
    static int place(Class<?> provider, Class<?> configActivity, Object choice) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.configure = new ComponentName(app, configActivity);
        // Ids come from the provider's simple name length, so the two providers used together get
        // different ids: WidgetAutoW10 (13 characters) gives 53 and WidgetStyle5x2W10 (17) gives
        // 57.
        int id = 40 + provider.getSimpleName().length();
        // Binding the id with this info must come before the config activity starts, since that
        // activity receives the id through its intent.
        shadow.addBoundWidget(id, info);
        // The app's start registers a controller for each installed provider (WeatherAppBase);
        // one made for an earlier test's application is replaced.
        BaseWidget.widgetInstances.removeIf(widget -> widget.providerClass == provider);
        // Providers extending WidgetAuto get a WidgetAutoInfo and every other provider a
        // Widget5x2Info; the raw casts let one helper accept any provider class.
        BaseWidget.widgetInfos.add(WidgetAuto.class.isAssignableFrom(provider)
                ? new WidgetAutoInfo((Class) provider) : new Widget5x2Info((Class) provider));
        Bundle size = new Bundle();
        // Sizes are in dp, as a launcher reports them: 320 wide, with a height from 110 to 180,
        // stored before the config screen runs.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs whatever it posted before its views are searched.
        android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) configActivity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // findViewWithTag compares with equals, so the choice must have the same type as the tag:
        // a city id for the auto config, an Integer position for the 5x2 config. If no view
        // matches, the click throws and the test fails.
        activity.getWindow().getDecorView().findViewWithTag(choice).performClick();
        // Choosing must both finish the screen and report RESULT_OK, the result a launcher needs
        // in order to keep the widget.
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return id;
    }

    /**
     * Returns null when nothing is drawn yet, the id is absent or the view is not a TextView, so
     * await conditions can call it before drawing without throwing.
     */
    static String text(int appWidgetId, int viewId) {
        Application app = RuntimeEnvironment.getApplication();
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(appWidgetId);
        View child = view == null ? null : view.findViewById(viewId);
        return child instanceof TextView ? ((TextView) child).getText().toString() : null;
    }

    @Test
    public void autoWidgetOnSecondCityDrawsAndRefreshesThatCity() throws Exception {
        city();
        WeatherData city = city("London");
        // The widget is given London's id even though Nairobi was stored first, so the checks
        // below show that the chosen city is drawn rather than the default one.
        int id = place(WidgetAutoW10.class, WidgetAutoConfigActivity.class, city.cityData.cityId);
        await(() -> "London".equals(text(id, R.id.co_tv_city)));
        int temp = (int) Math.round(city.getHourlyForecasts().get(0).temperature);
        // The first hourly temperature is rounded before any conversion: 20 stays "20°" in Celsius
        // and becomes 20 × 1.8 + 32 = 68, giving "68°", otherwise.
        String expected = settings.DeviceUtils.DeviceInfo.isCelsius() ? temp + "°" : Math.round(temp * 1.8 + 32) + "°";
        assertEquals(expected, text(id, R.id.co_tv_temp));

        // the refresh button's service: shows "updating" for the widget's own city, asks it for new data, then redraws
        Intent refresh = new Intent(WeatherWidgetService.ACTION_REFRESH_DATA)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // startCommand passes flags 0 and start id 1, as a first start would.
        Robolectric.buildService(WeatherWidgetService.class, refresh).create().startCommand(0, 1);
        // The description view appearing means the updating state was drawn, and its location line
        // must name the widget's own city.
        await(() -> text(id, R.id.wrv_main_tv_des) != null);
        assertEquals("London", text(id, R.id.wrv_main_tv_location));
        // The normal layout returning with London shows that the redraw after the refresh
        // happened.
        await(() -> "London".equals(text(id, R.id.co_tv_city)));
    }

    @Test
    public void metalStyleDrawsCityWeatherAndItsTapChangesCity() throws Exception {
        WeatherData city = city();
        city("London");
        // Choice 0 selects the first stored city, Nairobi, which is why London is added only after
        // it.
        int id = place(WidgetStyle5x2W10.class, WidgetStyle5x2ConfigActivity.class, 0);
        await(() -> city.cityData.cityName.equals(text(id, R.id.cow_location)));
        assertEquals(city.getHourlyForecasts().get(0).description, text(id, R.id.cow_main_des));

        Application app = RuntimeEnvironment.getApplication();
        // Tapping the location area should move the widget on to the other stored city.
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.cow_div_location).performClick();
        await(() -> "London".equals(text(id, R.id.cow_location)));
    }

    @Test
    public void updatesOfTwoProvidersQueuedBehindABusyWorkerBothRedraw() throws Exception {
        WeatherData city = city();
        int autoId = place(WidgetAutoW10.class, WidgetAutoConfigActivity.class, city.cityData.cityId);
        int styleId = place(WidgetStyle5x2W10.class, WidgetStyle5x2ConfigActivity.class, 0);
        await(() -> city.cityData.cityName.equals(text(autoId, R.id.co_tv_city))
                && city.cityData.cityName.equals(text(styleId, R.id.cow_location)));
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (int id : new int[]{autoId, styleId}) {
            // Both widgets are first set to the updating layout, so the final assertions pass only
            // if the queued updates really redraw them.
            manager.updateAppWidget(id, new RemoteViews(app.getPackageName(), R.layout.co_widget_updating));
        }
        // the worker is busy while both providers ask for their redraw
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch busy = new CountDownLatch(1);
        BaseAppWidgetProvider.updateExecutor.execute(() -> {
            started.countDown();
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Waiting until the blocker is running ensures that both update requests queue behind it
        // instead of running straight away.
        started.await();
        new WidgetAutoW10().updateWidgets(manager, autoId);
        new WidgetStyle5x2W10().updateWidgets(manager, styleId);
        // the worker runs in order, so once this last task has run the two updates before it have
        CountDownLatch done = new CountDownLatch(1);
        BaseAppWidgetProvider.updateExecutor.execute(done::countDown);
        busy.countDown();
        // The 10-second limit makes a stuck worker fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // No polling is needed here: the last task finishing implies both redraws are already
        // done.
        assertEquals(city.cityData.cityName, text(autoId, R.id.co_tv_city));
        assertEquals(city.cityData.cityName, text(styleId, R.id.cow_location));
    }

    @Test
    public void themedStyleShowsDownloadState() throws Exception {
        city();
        // Choice 1 is the themed entry, whose name must match the summer style string.
        int id = place(WidgetStyle5x2W10.class, WidgetStyle5x2ConfigActivity.class, 1);
        Application app = RuntimeEnvironment.getApplication();
        await(() -> app.getString(R.string.co_summer_style).equals(text(id, R.id.wrv_main_tv_theme_name)));
        // Before any download the status view offers the download.
        assertEquals(app.getString(R.string.widget_theme_download), text(id, R.id.wrv_theme_status));

        // a tap downloads the zip from the stub; it does not match the style's md5 and size, so
        // it is not kept and the style still asks for its download
        final boolean[] failed = {false};
        // The listener is added under the list's own lock and before the download is triggered, so
        // the failure callback cannot be missed.
        synchronized (ThemeZipManager.listeners) {
            ThemeZipManager.listeners.add(new ThemeZipManager.ZipListener() {
                public void onZipReady(String themeName) {
                }

                public void onZipStart(String themeName) {
                }

                public void onZipPause(String themeName) {
                }

                public void onZipFailed(String themeName) {
                    failed[0] = true;
                }

                public void onZipProgress(String themeName, int per) {
                }

                public void onZipCancel(String themeName) {
                }

                public void onZipUnzip(String themeName) {
                }
            });
        }
        // The action comes from the helper for this provider, and the intent is addressed
        // explicitly to it; the extra key is used as the provider expects it.
        Intent download = new Intent(WidgetHelper.themeDownloadAction(WidgetStyle5x2W10.class))
                .setClass(app, WidgetStyle5x2W10.class).putExtra("nameOfCowtheme", "summer2");
        // Calling onReceive directly skips broadcast delivery and goes straight to the provider's
        // download handling.
        new WidgetStyle5x2W10().onReceive(app, download);
        await(() -> failed[0]);
        // The rejected zip must not remain on disk.
        assertTrue(!ThemeZipManager.zipFile(IndexItem.themes.get("summer2")).exists());
        // The download state returns to 0, so the style still offers its download.
        assertEquals(0, IndexItem.themes.get("summer2").downloadInfo.state);
    }
}
