package ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.regex.Pattern;

import app.base.WeatherPagerController;
import app.card.CurrentConditionsCard;
import app.card.WeatherListPage;
import app.card.WeatherPagerFragment;
import app.data.CityRepository;
import app.data.WeatherData;
import app.pro.UnitFormatter;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_settings.SettingsItemView;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/** The settings page: units and date format redraw the main page; the data-source item switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

    MainActivity main;
    WeatherPagerFragment pager;
    WeatherListPage page;

    void openMainPage() throws Exception {
        newSettings(false);
        showMainPage();
    }

    /**
     * A new install's settings and the default data source (they outlive each test in this JVM);
     * after the first run the settings wizard has been shown.
     */
    static void newSettings(boolean firstRun) throws Exception {
        // Clearing first drops every setting an earlier test left, so each test starts from the
        // same state.
        SharedPreferences.Editor settings = DeviceUtils.getPreferences().edit().clear();
        if (!firstRun) settings.putBoolean("s.wizard?", false);
        // commit writes at once, unlike apply, so the activity built next reads these values.
        settings.commit();
        CityRepository.setDataSource(2);
        // Waits until the switch has finished loading, so the city added next is not fetched
        // mid-switch.
        await(() -> !CityRepository.loading);
    }

    void showMainPage() throws Exception {
        addCity("London");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's own main page, the one back and the data-source item return to.
        pager = (WeatherPagerFragment) main.mMainFragment;
        main.showMainFragment();
        // Only one city was added, so the pager is ready once it holds exactly one page.
        await(() -> pager.started && pager.adapter != null && pager.adapter.getCount() == 1);
        await(() -> {
            // Keeps the last active page; with one city that is the only page.
            for (WeatherPagerController c : pager.adapter.activePages) page = (WeatherListPage) c;
            return page != null;
        });
        WeatherData data = page.data;
        // The cards need the first hourly and daily forecasts, so both must have loaded before the
        // page is laid out.
        await(() -> data.cityQuery.getFirstHourlyForecast() != null && data.cityQuery.getFirstDailyForecast() != null);
        // A 1080 by 1920 list gives the pull layout a height to scroll against.
        layOut(1920);
        // Twenty scrolls of 60 px push the list up by 1200 px in all, far enough to extend the
        // page once the scroll stops.
        for (int i = 0; i < 20; i++) {
            page.binding.pullLayout.onNestedScroll(page.recyclerView, 0, 0, 0, 60, ViewCompat.TYPE_TOUCH);
        }
        page.binding.pullLayout.onStopNestedScroll(page.recyclerView, ViewCompat.TYPE_TOUCH);
        await(() -> pager.showExtended && page.items.size() > 1);
    }

    void layOut(int height) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, height);
    }

    /** The top card, with the whole list laid out (the push up may have scrolled it off a screen's height). */
    CurrentConditionsCard topCard() {
        // With a 40000 px tall list every item is laid out; a position that is not laid out has no
        // view holder, and the lookup gives null.
        layOut(40000);
        return (CurrentConditionsCard) page.recyclerView.findViewHolderForAdapterPosition(0);
    }

    /** Every text the main page's cards show, one per line. */
    String pageText() {
        layOut(40000);
        StringBuilder text = new StringBuilder();
        collect(page.recyclerView, text);
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        // Depth first: a text view's text comes before that of any view after it in the tree.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    SettingsFragment openSettings() throws Exception {
        SettingsFragment settings = main.createSettingsFragment();
        main.showFragment(settings);
        // The items are looked up through the fragment's view, so it must be bound and resumed
        // first.
        await(() -> settings.binding != null && settings.isResumed());
        return settings;
    }

    void backToMainPage() throws Exception {
        main.onBackPressed();
        // Back pops the settings, leaving the pager as the last fragment again.
        await(() -> top() == pager);
    }

    Fragment top() {
        List<Fragment> shown = main.mFragmentManager.getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Taps the item and picks the choice at index from the list it offers. */
    public static void choose(SettingsFragment settings, int id, int index) {
        SettingsItemView item = settings.getView().findViewById(id);
        item.performClick();
        // The latest dialog is the list the click just opened; it is null if the item opened none.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        shadowOf(dialog).clickOnItem(index);
        // Runs the work the choice posted before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void changeUnit(int id, int index, Pattern shown) throws Exception {
        // The pattern must not match before the change, so a match afterwards shows the change
        // redrew the page.
        assertFalse(shown.pattern(), shown.matcher(pageText()).find());
        choose(openSettings(), id, index);
        backToMainPage();
        await(() -> shown.matcher(pageText()).find());
    }

    @Test
    public void eachUnitChangesTheMainPage() throws Exception {
        openMainPage();
        CurrentConditionsCard top = topCard();
        double temperature = page.data.cityQuery.getFirstHourlyForecast().temperature;
        String celsius = UnitFormatter.formatTemperature(temperature, false);
        assertEquals(celsius, ((TextView) top.binding.temperatureText).getText().toString());

        choose(openSettings(), R.id.settings_item_TempUnit, 1);
        backToMainPage();
        // Fahrenheit is Celsius times 1.8 plus 32, rounded: 20 °C shows as "68°".
        String fahrenheit = Math.round(temperature * 1.8f + 32) + "°";
        await(() -> fahrenheit.equals(((TextView) topCard().binding.temperatureText).getText().toString()));

        changeUnit(R.id.settings_item_WindSpeed, 1, Pattern.compile("\\dmph"));
        // The precipitation card shows the value and its unit in two views; rain chances stay percentages.
        changeUnit(R.id.settings_item_Precipitation, 1, Pattern.compile("\\d\\nin\\b"));
        assertFalse(Pattern.compile("\\din\\b").matcher(pageText()).find());
        // The visibility card shows the value and its unit in two views, one line each here.
        changeUnit(R.id.settings_item_Visibility, 1, Pattern.compile("\\d\\nmi\\b"));
    }

    /** The settings wizard's window, while one shows. */
    static View wizard() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only attached roots count, so a dismissed wizard is not found.
            if (root.isAttachedToWindow() && root.findViewById(R.id.dialog_wizard_btn_english) != null) return root;
        }
        return null;
    }

    @Test
    public void firstRunUnitWizardShowsOnceAndItsChoiceChangesThePage() throws Exception {
        newSettings(true);
        showMainPage();
        View wizard = wizard();
        assertNotNull(wizard);
        double temperature = page.data.cityQuery.getFirstHourlyForecast().temperature;
        wizard.findViewById(R.id.dialog_wizard_btn_english).performClick();
        // Taps closer than 300 ms of real time count as one.
        Thread.sleep(400);
        wizard.findViewById(R.id.dialog_wizard_btn_ok).performClick();
        String fahrenheit = Math.round(temperature * 1.8f + 32) + "°";
        await(() -> wizard() == null && fahrenheit.equals(((TextView) topCard().binding.temperatureText).getText().toString()));

        // The next start shows the page without it.
        main.finish();
        showMainPage();
        assertNull(wizard());
    }

    @Test
    public void dataSourceItemSwitchesTheSource() throws Exception {
        openMainPage();
        // newSettings sets source 2.
        assertEquals(2, CityRepository.currentDataSource());
        SettingsFragment settings = openSettings();
        // Unpaid: the free item shows, the premium one does not.
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.settings_item_DatasourceSettingsItem).getVisibility());
        assertEquals(View.GONE, settings.getView().findViewById(R.id.settings_item_DatasourceSettingsPremiumItem).getVisibility());

        choose(settings, R.id.settings_item_DatasourceSettingsItem, 3);
        // Choice index 3 selects source 4; the wait also covers the load the switch starts.
        await(() -> CityRepository.currentDataSource() == 4 && !CityRepository.loading);
        // With no interstitial to show, the item goes on to the main page.
        await(() -> top() == pager);
    }
}
