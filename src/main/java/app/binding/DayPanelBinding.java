/*
 * Holds the views of one of three layouts, and each way of building it fills only its own group of
 * fields: the detail card constructor, the drawer header constructor, and bind for the day/night
 * panel. bind looks up all nine panel views first, and only then builds the instance, passing null
 * for every detail card field and setting the panel fields afterwards. Fields of the groups not
 * used stay null, so callers must know which layout they bound.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.TextView;

import fenvaro.app.weather.weather_14.cos_view.MainSunBridgeView;
import weather.radar.live.R;

/**
 * Binding shared by the detail cards (wind, precipitation, visibility, feels-like) and the
 * drawer header of the pager; the day/night panel of the daily details uses the last group.
 */
public final class DayPanelBinding implements ViewBinding {
    /**
     * Typed as ViewGroup so the roots of all three layouts fit; rootLayout casts it back to
     * ConstraintLayout.
     */
    public final ViewGroup root;
    // detail card
    public View guideline, divider, lottieView, keyOneLabel, keyTwoLabel, valueText, keyOneValue, keyTwoValue,
            valueAnchor, unitText, unitAnchor, titleText;
    // drawer header
    public View bg, head, scroll;
    /**
     * Navigation entries are typed Object, so callers must cast them before use.
     */
    public Object navCityManagement, navCurrentWeather, navDailyWeather, navHourlyWeather, navPremium, navRateForUs,
            navSettings, navShare, navWidget;
    // day/night panel
    public TextView title, sunrise, sunset, temperature, summary, detail;
    public ImageView icon;
    public MainSunBridgeView sunView;
    public View details;

    /**
     * Detail card constructor; the drawer header and panel fields stay null.
     */
    public DayPanelBinding(ConstraintLayout root, View guideline, View divider, View lottieView, View keyOneLabel,
                           View keyTwoLabel, View valueText, View keyOneValue, View keyTwoValue, View valueAnchor,
                           View unitText, View unitAnchor, View titleText) {
        this.root = root;
        this.guideline = guideline;
        this.divider = divider;
        this.lottieView = lottieView;
        this.keyOneLabel = keyOneLabel;
        this.keyTwoLabel = keyTwoLabel;
        this.valueText = valueText;
        this.keyOneValue = keyOneValue;
        this.keyTwoValue = keyTwoValue;
        this.valueAnchor = valueAnchor;
        this.unitText = unitText;
        this.unitAnchor = unitAnchor;
        this.titleText = titleText;
    }

    /**
     * Drawer header constructor; the detail card and panel fields stay null.
     */
    public DayPanelBinding(ConstraintLayout root, View bg, Object navCityManagement, Object navCurrentWeather,
                           Object navDailyWeather, Object navHourlyWeather, View head, View scroll, Object navPremium,
                           Object navRateForUs, Object navSettings, Object navShare, Object navWidget) {
        this.root = root;
        this.bg = bg;
        this.navCityManagement = navCityManagement;
        this.navCurrentWeather = navCurrentWeather;
        this.navDailyWeather = navDailyWeather;
        this.navHourlyWeather = navHourlyWeather;
        this.head = head;
        this.scroll = scroll;
        this.navPremium = navPremium;
        this.navRateForUs = navRateForUs;
        this.navSettings = navSettings;
        this.navShare = navShare;
        this.navWidget = navWidget;
    }

    /**
     * Day or night panel of a daily details page (fragment_daily_details_page_panel); throws
     * NullPointerException naming the first missing view.
     */
    public static DayPanelBinding bind(View root) {
        // Order matters: views[i] is cast below to the type expected at index i, so reordering the
        // ids without reordering the assignments gives a ClassCastException or swapped views.
        int[] ids = {R.id.fg_daily_panel_tv_title, R.id.fg_daily_panel_iv_icon, R.id.fg_daily_panel_sun_view,
                R.id.fg_daily_panel_tv_sunrise, R.id.fg_daily_panel_tv_sunset, R.id.fg_daily_panel_tv_temp,
                R.id.fg_daily_panel_tv_summary, R.id.fg_daily_panel_tv_detail, R.id.fg_daily_div_item};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // A null stops the loop at once, so no binding is ever built from a partial layout.
            if (views[i] == null) {
                // getResourceName gives the package-qualified name of the id, so the message names
                // the exact layout entry that is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Reuses the detail card constructor with every view argument null. The cast throws
        // ClassCastException if root is not a ConstraintLayout.
        DayPanelBinding binding = new DayPanelBinding((ConstraintLayout) root, null, null, null, null, null, null, null, null, null, null, null, null);
        binding.title = (TextView) views[0];
        binding.icon = (ImageView) views[1];
        binding.sunView = (MainSunBridgeView) views[2];
        binding.sunrise = (TextView) views[3];
        binding.sunset = (TextView) views[4];
        binding.temperature = (TextView) views[5];
        binding.summary = (TextView) views[6];
        binding.detail = (TextView) views[7];
        // The view of the last id is kept as a plain View, so no cast is needed.
        binding.details = views[8];
        return binding;
    }

    /**
     * Cannot fail for instances built here, because both constructors take a ConstraintLayout and
     * bind casts to one.
     */
    public ConstraintLayout rootLayout() {
        return (ConstraintLayout) root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
