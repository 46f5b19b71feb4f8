/*
 * Exercises the ad and premium paths of the app under Robolectric, using ad classes that count
 * their loads and shows. Before each test, premium is cleared, the counters are reset, privacy is
 * marked agreed, and the test waits until AbstractApplication.get(4318) is non-empty. After each
 * test, premium is cleared again so no test can leave it set for the next. Tests open the pager
 * through WeatherPagerTest, which also exposes the main activity they inspect. bannerIn searches a
 * view tree for the first BannerView.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.appnext.nativeads.NativeAdView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_launcher.LauncherActivity;
import net.fenvaro.android.xmlparser.activity.AdPresentationActivity;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.widget.dialog.ExitDialog;
import promotion.PromotionSdk;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;
import ta.RateHelper;
import ui.settings.SettingsFragment;
import ui.settings.SettingsTest;
import weather.radar.live.R;

/** Ads through the stand-ins while unpaid; none, and no Get Pro entries, with premium; the Platinum screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsPremiumTest extends ServerTestBase {

    @Before
    public void unpaid() throws Exception {
        // The app loads its remote config (the ad units) from the server as it starts.
        PromotionSdk.setPremium(false);
        // These counters are static, so they are zeroed here; otherwise counts from earlier tests
        // would leak into the assertions.
        BannerView.loadCount = 0;
        Interstitial.showCount = 0;
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
        // Waiting here stops a test from starting before the config value it depends on has
        // arrived.
        await(() -> !AbstractApplication.get(4318).isEmpty());
    }

    @After
    public void reset() {
        // Premium is a shared static flag. Clearing it after each test stops
        // premiumRequestsNoAdsAndHidesGetPro from leaving later tests with ads turned off.
        PromotionSdk.setPremium(false);
    }

    /**
     * Depth-first search: each child is checked before its own children, and the first BannerView
     * in child order is returned. The result is null if the tree holds none.
     */
    static BannerView bannerIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BannerView) return (BannerView) child;
            if (child instanceof ViewGroup) {
                BannerView found = bannerIn((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void unpaidShowsBannerAndInterstitial() throws Exception {
        WeatherPagerFragment pager = WeatherPagerTest.openPager();
        BannerAdsLayout banner = WeatherPagerTest.main.findViewById(R.id.BannerAdsLayout);
        assertNotNull(banner);
        // The banner slot asks the ad network stand-in for a banner and shows the view it gives.
        WeatherPagerTest.await(() -> bannerIn(banner) != null && bannerIn(banner).isLoaded());
        // The counter proves that a request was actually made, not only that a view appeared.
        assertTrue(BannerView.loadCount > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, pager.promotionLayout.getVisibility());

        // Once consent has settled (the flow runs once a process, through the app's consent
        // callbacks) an interstitial loads; after a data-source change it shows.
        WeatherPagerTest.await(() -> PromotionFunctionManager.adsPending
                && AdsHelper.getInstance(WeatherPagerTest.main).isAdReady(WeatherPagerTest.main));
        assertEquals(ConsentInformation.NOT_REQUIRED, UserMessagingPlatform.getConsentInformation(WeatherPagerTest.main).getConsentStatus());
        // The splash may have shown the first one already.
        int shown = Interstitial.showCount;
        SettingsFragment settings = WeatherPagerTest.main.createSettingsFragment();
        WeatherPagerTest.main.showFragment(settings);
        WeatherPagerTest.await(() -> settings.binding != null && settings.isResumed());
        // Picking option 3 on the data-source row is the data-source change that should trigger
        // the interstitial.
        SettingsTest.choose(settings, R.id.settings_item_DatasourceSettingsItem, 3);
        // Exactly one more show is expected; the baseline taken above absorbs any shows that
        // happened earlier.
        WeatherPagerTest.await(() -> Interstitial.showCount == shown + 1);
    }

    /**
     * The sw600dp-port qualifier runs this test on a tablet-sized portrait configuration.
     */
    @Test
    @Config(qualifiers = "sw600dp-port")
    public void backOnATabletShowsTheExitDialogWithTheNativeAd() throws Exception {
        WeatherPagerTest.openPager();
        AdsHelper hub = AdsHelper.getInstance(WeatherPagerTest.main);
        // The hub loads the exit ad through the app's exit layout; the stand-in ad has no creative.
        WeatherPagerTest.await(() -> hub.adContainer != null && hub.adContainer.getChildCount() > 0);
        assertTrue(hub.adContainer.getChildAt(0) instanceof NativeAdView);
        // Resets the rate prompt's shown flag before back is pressed.
        RateHelper.setShown(WeatherPagerTest.main, false);
        WeatherPagerTest.main.onBackPressed();
        // Runs pending main-looper work so the dialog fragment is committed before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialog exit = (ExitDialog) WeatherPagerTest.main.getSupportFragmentManager().findFragmentByTag(ExitDialog.TAG);
        assertNotNull(exit);
        assertNotNull(exit.getDialog().findViewById(R.id.ads_call_to_action_button));
        // Back must leave the activity running while the exit dialog is up.
        assertFalse(WeatherPagerTest.main.isFinishing());
    }

    @Test
    public void premiumRequestsNoAdsAndHidesGetPro() throws Exception {
        PromotionSdk.setPremium(true);
        WeatherPagerFragment pager = WeatherPagerTest.openPager();
        // Five seconds of looper time gives any ad request a chance to run, so the zero counts
        // below mean something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BannerAdsLayout banner = WeatherPagerTest.main.findViewById(R.id.BannerAdsLayout);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, BannerView.loadCount);
        assertTrue(AdsHelper.getInstance(WeatherPagerTest.main).isAdsRemoved());
        assertEquals(View.GONE, pager.promotionLayout.getVisibility());

        // Premium set while the page shows: the entry and the banner go at once.
        PromotionSdk.setPremium(false);
        // Each flag change is followed by refresh, and the visibility checks right after it rely
        // on refresh applying the change without further looper work.
        PromotionFunctionManager.refresh();
        assertEquals(View.VISIBLE, pager.promotionLayout.getVisibility());
        PromotionSdk.setPremium(true);
        PromotionFunctionManager.refresh();
        assertEquals(View.GONE, pager.promotionLayout.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void appOpenAdShowsAtLaunch() throws Exception {
        // Robolectric starts no manifest provider: start App Startup's, which attaches the process lifecycle the app-open ad follows.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Either an app-open ad is ready or one is already showing; both mean the launch path has
        // reached the ad.
        WeatherPagerTest.await(() -> AbstractApplication.getAdPrefetcher().isAdAvailable() || AbstractApplication.sIsShowingAd);
        ((AbstractApplication) launcher.getApplication()).showAdIfAvailable();
        Intent shown = null;
        // Drains every intent the application started and keeps the last one aimed at
        // AdPresentationActivity; intents without a component are skipped.
        for (Intent next = shadowOf(launcher.getApplication()).getNextStartedActivity(); next != null; next = shadowOf(launcher.getApplication()).getNextStartedActivity()) {
            if (next.getComponent() != null && AdPresentationActivity.class.getName().equals(next.getComponent().getClassName())) shown = next;
        }
        assertNotNull(shown);
        AdPresentationActivity ad = Robolectric.buildActivity(AdPresentationActivity.class, shown).setup().get();
        ViewGroup frame = ad.findViewById(R.id.layout_ad_frame);
        // The ad frame must hold exactly one child, the ad's view.
        assertEquals(1, frame.getChildCount());
        // The stand-in shows a plain view for the ad; tapping it closes the ad and the screen.
        ((ViewGroup) frame.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(ad.isFinishing());
    }

    /**
     * Shared check: the intent must target PlatinumPromoteActivity. The helper starts that
     * activity, taps purchase, and compares the data of the next started intent with the expected
     * store URI.
     */
    static void opensPlatinum(Intent intent) {
        assertEquals(PlatinumPromoteActivity.class.getName(), intent.getComponent().getClassName());
        PlatinumPromoteActivity platinum = Robolectric.buildActivity(PlatinumPromoteActivity.class, intent).setup().get();
        platinum.findViewById(R.id.platinum_purchase).performClick();
        Intent store = shadowOf(platinum).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=weather.radar.live.pro"), store.getData());
    }

    @Test
    public void platinumOpensFromThePremiumCard() throws Exception {
        WeatherPagerFragment pager = WeatherPagerTest.openPager();
        WeatherListPage page = WeatherPagerTest.currentPage(pager);
        // Waits for forecast data so the page has content to lay out.
        WeatherPagerTest.await(() -> page.data.cityQuery.getFirstDailyForecast() != null);
        // The page is laid out, dragged by 60, and the test waits until it holds more than one
        // item before looking for the card.
        WeatherPagerTest.layOut(page.recyclerView, 1920);
        WeatherPagerTest.drag(page, 60);
        WeatherPagerTest.await(() -> page.items.size() > 1);
        // A very tall layout of 40000 lets every item be laid out at once, so
        // findViewHolderForAdapterPosition returns a holder for each position. The loop keeps the
        // last PlatinumCardHolder it finds.
        WeatherPagerTest.layOut(page.recyclerView, 40000);
        PlatinumCardHolder card = null;
        for (int i = 0; i < page.recyclerView.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof PlatinumCardHolder) card = (PlatinumCardHolder) holder;
        }
        assertNotNull(card);
        // One second of looper time lets pending main-thread work finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.itemView.findViewById(R.id.holder_bottom_btn_platinum).performClick();
        opensPlatinum(shadowOf(WeatherPagerTest.main).getNextStartedActivity());
    }
}
