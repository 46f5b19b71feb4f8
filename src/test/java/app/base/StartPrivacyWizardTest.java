/*
 * Drives a first launch end to end under Robolectric. The test builds the launcher activity,
 * follows the intent it starts into MainActivity, and waits for the splash fragment. It then taps
 * the privacy button and waits for the location wizard fragment to replace the splash. Each step
 * is polled with await rather than assumed done once setup returns.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.CityRepository;
import cities.ui.LocationWizardFragment;
import fenvaro.app.weather.weather14.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/** First run: the launcher opens the main activity, which shows the privacy agreement; agreeing opens the location wizard. */
@RunWith(RobolectricTestRunner.class)
public class StartPrivacyWizardTest extends ServerTestBase {

    @Test
    public void firstRunShowsPrivacyAgreementThenLocationWizard() throws Exception {
        // The test starts with no saved city, and the rest of the flow relies on that empty state.
        assertEquals(0, CityRepository.cityCount());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // One-element arrays let the lambdas passed to await store what they find, because a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        SplashFragment[] splash = new SplashFragment[1];
        // Waits for the fragment under its tag and also for its started flag before any of its
        // views are read.
        await(() -> (splash[0] = (SplashFragment) main.fragmentManager.findFragmentByTag("splash")) != null
                && splash[0].started);
        assertTrue(splash[0].showPrivacyPage);
        assertEquals(View.VISIBLE, splash[0].privacyView.getVisibility());

        // Tapping the start button is the agreement; the next line checks that it was recorded.
        splash[0].rootView.findViewById(R.id._base_fragment_splash_privacy_btn_start).performClick();
        assertTrue(PromotionFunctionManager.isPrivacyAgreed());

        Fragment[] wizard = new Fragment[1];
        await(() -> (wizard[0] = main.fragmentManager.findFragmentByTag(LocationWizardFragment.class.getName())) != null
                && ((LocationWizardFragment) wizard[0]).started);
        // The splash fragment must be removed once the wizard shows.
        assertNull(main.fragmentManager.findFragmentByTag("splash"));
        // A non-null parent on the binding's root shows that the wizard's view is attached to the
        // screen.
        assertNotNull(((LocationWizardFragment) wizard[0]).binding.getRoot().getParent());
    }
}
