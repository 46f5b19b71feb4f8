/*
 * One binding class serves three layouts and has a group of fields for each; the fields of the two
 * groups an instance does not use stay null. The nine-argument constructor fills the pager group.
 * inflate builds a wizard instance from a freshly inflated layout. bind attaches an existing
 * preview panel by reusing the wizard constructor with null arguments and then setting the preview
 * fields. Both inflate and bind throw at the first required child they cannot find, so an instance
 * they return has every field of its group set.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;

import fenvaro.app.weather.weather_14.cos_view.LocationWizardIconView;
import weather.radar.live.R;

/**
 * Binding shared by three layouts: the city pager with its drawer (fragment_weather_pager), a
 * source panel of the preview page and the location wizard.
 */
public final class WeatherPagerBinding implements ViewBinding {
    /**
     * root is the only final field. The groups below stay assignable so that bind can fill the
     * preview fields after the instance exists.
     */
    public final ViewGroup root;
    // city pager
    public View drawerLayout, bannerAds, navigationView, viewPager, toolbar, toolbarBtnMenu, toolbarBtnRadar,
            toolbarPointNavigatorView, toolbarTitleNavigatorView;
    // preview source panel
    public View radioButton, selectArea, sourceText, descriptionText, temperatureText, weatherIcon, dataContainer,
            tempRangeText;
    // location wizard
    public View tvExplain, tvState, btnOk, btnManual;
    public LocationWizardIconView iconView;

    public WeatherPagerBinding(ViewGroup root, View bannerAds, View navigationView, View viewPager, View toolbar,
                               View toolbarBtnMenu, View toolbarBtnRadar, View toolbarPointNavigatorView,
                               View toolbarTitleNavigatorView) {
        this.root = root;
        // drawerLayout gets no argument of its own; it is the root, stored under both names.
        this.drawerLayout = root;
        this.bannerAds = bannerAds;
        this.navigationView = navigationView;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
        this.toolbarBtnMenu = toolbarBtnMenu;
        this.toolbarBtnRadar = toolbarBtnRadar;
        this.toolbarPointNavigatorView = toolbarPointNavigatorView;
        this.toolbarTitleNavigatorView = toolbarTitleNavigatorView;
    }

    /**
     * Location wizard (fragment_location_wizard).
     */
    public WeatherPagerBinding(ViewGroup root, View tvExplain, View tvState, View btnOk, View btnManual,
                               LocationWizardIconView iconView) {
        // Leaves drawerLayout and every pager and preview field null.
        this.root = root;
        this.tvExplain = tvExplain;
        this.tvState = tvState;
        this.btnOk = btnOk;
        this.btnManual = btnManual;
        this.iconView = iconView;
    }

    /**
     * Inflates the location wizard; throws NullPointerException naming the first missing view.
     */
    public static WeatherPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards still lets the parent supply
        // layout parameters during inflation. When attachToParent is true, parent must not be null
        // or addView throws.
        View root = inflater.inflate(R.layout.fragment_location_wizard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the last id looked up, so when a check fails and control falls out of
        // the nested ifs, the exception names that view. For example, if tvExplain and tvState are
        // found but btnOk is missing, id is fg_wizard_btn_ok at the throw.
        int id = R.id.fg_wizard_tv_explain;
        View tvExplain = ViewBindings.findChildViewById(root, id);
        if (tvExplain != null) {
            id = R.id.fg_wizard_tv_state;
            View tvState = ViewBindings.findChildViewById(root, id);
            if (tvState != null) {
                id = R.id.fg_wizard_btn_ok;
                View btnOk = ViewBindings.findChildViewById(root, id);
                if (btnOk != null) {
                    id = R.id.fg_wizard_btn_manual;
                    View btnManual = ViewBindings.findChildViewById(root, id);
                    if (btnManual != null) {
                        id = R.id.fg_wizard_LocationWizardIconView;
                        LocationWizardIconView iconView = ViewBindings.findChildViewById(root, id);
                        if (iconView != null) {
                            // The cast requires the wizard layout's root to be a ViewGroup;
                            // otherwise it throws ClassCastException.
                            return new WeatherPagerBinding((ViewGroup) root, tvExplain, tvState, btnOk, btnManual, iconView);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Preview source panel (fragment_preview_current); throws NullPointerException naming the first
     * missing view.
     */
    public static WeatherPagerBinding bind(View root) {
        // Order matters: each views[i] is assigned to a field by index below, so the ids and the
        // assignments must be changed together.
        int[] ids = {R.id.fg_preview_TickRadioButtonTickVer, R.id.fg_preview_btn_click, R.id.fg_preview_tv_datasource,
                R.id.fg_preview_current_tv_des, R.id.fg_preview_current_tv_temp, R.id.fg_preview_current_iv_icon,
                R.id.fg_preview_current_layout_data, R.id.fg_preview_current_tv_temp_range};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The wizard constructor is reused with nulls only to obtain an instance; root must be a
        // ViewGroup or the cast throws.
        WeatherPagerBinding binding = new WeatherPagerBinding((ViewGroup) root, null, null, null, null, null);
        binding.radioButton = views[0];
        binding.selectArea = views[1];
        binding.sourceText = views[2];
        binding.descriptionText = views[3];
        binding.temperatureText = views[4];
        binding.weatherIcon = views[5];
        binding.dataContainer = views[6];
        binding.tempRangeText = views[7];
        return binding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
