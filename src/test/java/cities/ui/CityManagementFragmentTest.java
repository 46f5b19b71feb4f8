/*
 * Adds three cities, opens the management fragment in MainActivity, and drives its adapter's touch
 * callback, one row's swipe layout and its buttons directly. After each change it checks the
 * repository's order, then the order after reloadFromStorage reads the list back. holder lays the
 * list out before fetching a row, so the row has a holder. The short sleeps let real time pass
 * before reloads and taps.
 */
package cities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.CityRepository;
import app.data.WeatherData;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.utils.NotificationCityHelper;
import stubs.server.ServerTestBase;

/** City management: drag to reorder (kept after a reload from storage), delete, notification city. */
@RunWith(RobolectricTestRunner.class)
public class CityManagementFragmentTest extends ServerTestBase {

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (WeatherData data : CityRepository.getCities()) names.add(data.cityData.cityName);
        return names;
    }

    /** Reads the city list back from storage, as a new start of the app does. */
    static void reloadFromStorage() throws Exception {
        // The reload runs on its own thread while the main looper is idled every 20 ms, so any
        // work the reload posts to the main thread can run; the loop ends when the thread
        // finishes.
        Thread thread = new Thread(() -> CityRepository.reload(true));
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lays the list out at 1080 by 1920 px on every call, then casts the holder at the position;
     * the result is null if that position has no holder.
     */
    static CityManageItemHolder holder(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return (CityManageItemHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void dragDeleteAndNotificationCity() throws Exception {
        addCity("London");
        addCity("Paris");
        addCity("Berlin");
        assertEquals(Arrays.asList("London", "Paris", "Berlin"), names());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityManagementFragment fragment = activity.createManagementFragment();
        activity.showFragment(fragment);
        await(() -> fragment.adapter2 != null && fragment.adapter2.getItemCount() == 3);
        RecyclerView recycler = fragment.binding.recycler;

        // Drag London below Paris and drop it.
        CityManageItemHolder london = holder(recycler, 0);
        CityManageItemHolder paris = holder(recycler, 1);
        // onMove from row 0 onto row 1, then clearView, acts as a drag and drop, so London moves
        // below Paris.
        fragment.adapter2.touchCallback.onMove(recycler, london, paris);
        fragment.adapter2.touchCallback.clearView(recycler, london);
        await(() -> names().equals(Arrays.asList("Paris", "London", "Berlin")));
        Thread.sleep(300);
        reloadFromStorage();
        assertEquals(Arrays.asList("Paris", "London", "Berlin"), names());
        await(() -> fragment.adapter2.getItemCount() == 3);

        // The notification city is the one picked on a swiped-open row.
        CityManageItemHolder berlin = holder(recycler, 2);
        assertEquals("Berlin", berlin.weatherData.cityData.cityName);
        // A swipe back past the opened part closes the row.
        berlin.binding.swipeLayout.handleSwipe(100, 0, new int[2]);
        assertTrue(berlin.expandRatio > 0);
        berlin.binding.swipeLayout.handleSwipe(-150, 0, new int[2]);
        assertEquals(0f, berlin.expandRatio, 0f);
        // expandRatio is set to 1 by hand so the row counts as opened before its button is tapped.
        berlin.expandRatio = 1f;
        Thread.sleep(350);
        berlin.binding.btnNotify.performClick();
        assertEquals(berlin.weatherData.cityData.cityId, NotificationCityHelper.getNotificationCityId());

        // Delete removes the city, also from storage.
        CityManageItemHolder second = holder(recycler, 1);
        assertEquals("London", second.weatherData.cityData.cityName);
        second.expandRatio = 1f;
        Thread.sleep(350);
        second.binding.btnDelete.performClick();
        await(() -> names().equals(Arrays.asList("Paris", "Berlin")));
        Thread.sleep(300);
        // The reload shows the deletion reached storage, not only the list in memory.
        reloadFromStorage();
        assertEquals(Arrays.asList("Paris", "Berlin"), names());
    }
}
