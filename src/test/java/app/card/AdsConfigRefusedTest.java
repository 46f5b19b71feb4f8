/*
 * Makes WeatherStubServer fail requests under one path for the whole class. The test then opens
 * the weather pager with privacy already agreed and checks that no banner was loaded or placed in
 * the banner slot.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appnext.banners.BannerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;
import stubs.server.WeatherStubServer;
import weather.radar.live.R;

/** A process whose remote config the server refuses has no ad units, so it requests no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigRefusedTest extends ServerTestBase {

    @BeforeClass
    public static void refuseConfig() {
        // Set in BeforeClass so the failure is in place before any test in the class starts.
        // serveConfig clears it so that later classes get normal responses again.
        WeatherStubServer.failingPaths.add("/weather14/");
    }

    @AfterClass
    public static void serveConfig() {
        WeatherStubServer.failingPaths.clear();
    }

    @Test
    public void refusedConfigRequestsNoAd() throws Exception {
        // Privacy is agreed in advance so the pager opens without the agreement page.
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
        WeatherPagerTest.openPager();
        WeatherPagerTest.await(() -> PromotionFunctionManager.adsPending);
        // Advances the main looper three seconds after ads become pending, so any banner load has
        // time to happen before the zero count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, BannerView.loadCount);
        assertNull(AdsPremiumTest.bannerIn(WeatherPagerTest.main.findViewById(R.id.BannerAdsLayout)));
    }
}
