/*
 * Builds the settings screen by inflating fragment_settings and resolving each required child view
 * into per-section binding objects. It then gathers those into one root binding and wires the
 * toolbar, the notification callback and the upgrade entry. While shown, it registers a listener
 * with PromotionFunctionManager so that purchase-state changes rerun refreshPushVisibility, and
 * onHide unregisters it. refreshPushVisibility reads binding, so it relies on onCreateContentView
 * having already run.
 */
package ui.settings;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_settings.AlertPushSettingsItem;
import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsPremiumItem;
import fenvaro.lib.weather.base.base_settings.DateFormatSettingsItem;
import fenvaro.lib.weather.base.base_settings.EntranceSettingsItem;
import fenvaro.lib.weather.base.base_settings.FontSizeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;
import fenvaro.lib.weather.base.base_settings.PrecipitationUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.TempRemindSettingsItem;
import fenvaro.lib.weather.base.base_settings.TempUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.TimeFormatSettingsItem;
import fenvaro.lib.weather.base.base_settings.VisibilityUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.WindSpeedUnitSettingsItem;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.base.EmptyLifecycleFragment;
import app.base.NotificationSettingsStub;
import app.loading.FakeContainer;

import app.binding.CurveBinding;
import app.binding.PreviewDialogBinding;

import entrance.EntranceBinding;

import nav.NavItemBinding;

import layout.LayoutBinding;

import binding.ToolbarBinding;

import weather.radar.live.R;

/**
 * 设置界面
 */

public class SettingsFragment extends EmptyLifecycleFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Kept in a field so that the very same instance is added in onShow and removed in onHide; a
     * lambda written inline at each call would be a different object and the remove would not
     * match it. The lambda calls an instance method, so it holds a reference to this fragment.
     */
    public final PromotionFunctionManager.OnStateChangedListener promotionListener = () -> refreshPushVisibility();
    /**
     * Root binding stored by onCreateContentView. Later code casts its iconView to EntranceBinding
     * (upgrade entry), its recyclerView to PreviewDialogBinding (display section) and its
     * switchRecycler to ToolbarBinding (notification section).
     */
    public CurveBinding binding;

    @Override
    public final void onShow() {
        // Syncs visibility before registering, so the screen already matches the current purchase
        // state even if no change is ever reported while it is shown.
        refreshPushVisibility();
        PromotionFunctionManager.listeners.add(promotionListener);
    }

    @Override
    public final void onHide() {
        // Unregistering stops purchase changes from touching these views while hidden, and drops
        // the manager's reference to this fragment that the lambda carries.
        PromotionFunctionManager.listeners.remove(promotionListener);
    }

    /**
     * Resolves views in a fixed order: banner ads, then the about section and its entrance item.
     * Next come the display section and its five items, the notification section and its three,
     * the push section and its two, the unit section and its four, and finally the toolbar. Before
     * each lookup its id is stored in i, so when any lookup returns null the nesting falls through
     * to the final throw with i naming that view.
     */
    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        // Inflated against container only for layout parameters; attachToRoot is false, so the
        // returned view is not yet attached.
        View contentView = inflater.inflate(R.layout.fragment_settings, container, false);
        int i = R.id.layout_banner_ads;
        // Each cast assumes the layout declares the id with that view type; a mismatch throws
        // ClassCastException instead of reaching the missing-view message.
        BannerAdsLayout ads = (BannerAdsLayout) ViewBindings.findChildViewById(contentView, i);
        if (ads != null) {
            i = R.id.settings_about;
            View about = ViewBindings.findChildViewById(contentView, i);
            if (about != null) {
                i = R.id.settings_item_GetProApp;
                // Section items are searched under their own section view, not the whole layout,
                // so the same id placed elsewhere would not pass this check.
                EntranceSettingsItem entrance = (EntranceSettingsItem) ViewBindings.findChildViewById(about, i);
                if (entrance != null) {
                    // The cast requires the about section's root to be a LinearLayout.
                    EntranceBinding entranceBinding = new EntranceBinding((LinearLayout) about, entrance, 5);
                    i = R.id.settings_display;
                    View display = ViewBindings.findChildViewById(contentView, i);
                    if (display != null) {
                        i = R.id.settings_item_DatasourceSettingsItem;
                        DatasourceSettingsItem source = (DatasourceSettingsItem) ViewBindings.findChildViewById(display, i);
                        if (source != null) {
                            i = R.id.settings_item_DatasourceSettingsPremiumItem;
                            // Both the standard and the premium data source items must exist, even
                            // though refreshPushVisibility shows only one of them at a time.
                            DatasourceSettingsPremiumItem sourcePremium = (DatasourceSettingsPremiumItem) ViewBindings.findChildViewById(display, i);
                            if (sourcePremium != null) {
                                i = R.id.settings_item_DateFormat;
                                DateFormatSettingsItem dateFormat = (DateFormatSettingsItem) ViewBindings.findChildViewById(display, i);
                                if (dateFormat != null) {
                                    i = R.id.settings_item_FontSize;
                                    FontSizeSettingsItem fontSize = (FontSizeSettingsItem) ViewBindings.findChildViewById(display, i);
                                    if (fontSize != null) {
                                        i = R.id.settings_item_TimeFormat;
                                        TimeFormatSettingsItem timeFormat = (TimeFormatSettingsItem) ViewBindings.findChildViewById(display, i);
                                        if (timeFormat != null) {
                                            // Display section binding with its five items in this
                                            // order; refreshPushVisibility later reads the
                                            // standard item back as contentView and the premium
                                            // one as progress.
                                            PreviewDialogBinding displayBinding = new PreviewDialogBinding((LinearLayout) display, source, sourcePremium, dateFormat, fontSize, timeFormat, 2);
                                            i = R.id.settings_notification;
                                            View notification = ViewBindings.findChildViewById(contentView, i);
                                            if (notification != null) {
                                                i = R.id.settings_item_notification_style;
                                                NotificationThemeSettingsItem style = (NotificationThemeSettingsItem) ViewBindings.findChildViewById(notification, i);
                                                if (style != null) {
                                                    i = R.id.settings_item_notification_weather;
                                                    NotificationWeatherSettingsItem weather = (NotificationWeatherSettingsItem) ViewBindings.findChildViewById(notification, i);
                                                    if (weather != null) {
                                                        i = R.id.settings_item_temp_remind;
                                                        TempRemindSettingsItem remind = (TempRemindSettingsItem) ViewBindings.findChildViewById(notification, i);
                                                        if (remind != null) {
                                                            // The notification section reuses the ToolbarBinding
                                                            // type, filled with the style, weather and remind
                                                            // items. The weather item is reached again through
                                                            // binding.switchRecycler once the root binding
                                                            // exists.
                                                            ToolbarBinding notificationBinding = new ToolbarBinding((LinearLayout) notification, style, weather, remind, 7);
                                                            i = R.id.settings_push;
                                                            View push = ViewBindings.findChildViewById(contentView, i);
                                                            if (push != null) {
                                                                i = R.id.settings_item_alert_push;
                                                                AlertPushSettingsItem alert = (AlertPushSettingsItem) ViewBindings.findChildViewById(push, i);
                                                                if (alert != null) {
                                                                    i = R.id.settings_item_daily_push;
                                                                    DailyPushTimeSettingsItem daily = (DailyPushTimeSettingsItem) ViewBindings.findChildViewById(push, i);
                                                                    if (daily != null) {
                                                                        // Push section binding holding the alert and daily
                                                                        // push items; its root must be a LinearLayout.
                                                                        NavItemBinding navBinding = new NavItemBinding((LinearLayout) push, alert, daily, 2);
                                                                        i = R.id.settings_unit;
                                                                        View unit = ViewBindings.findChildViewById(contentView, i);
                                                                        if (unit != null) {
                                                                            i = R.id.settings_item_Precipitation;
                                                                            PrecipitationUnitSettingsItem precipitation = (PrecipitationUnitSettingsItem) ViewBindings.findChildViewById(unit, i);
                                                                            if (precipitation != null) {
                                                                                i = R.id.settings_item_TempUnit;
                                                                                TempUnitSettingsItem temp = (TempUnitSettingsItem) ViewBindings.findChildViewById(unit, i);
                                                                                if (temp != null) {
                                                                                    i = R.id.settings_item_Visibility;
                                                                                    VisibilityUnitSettingsItem visibility = (VisibilityUnitSettingsItem) ViewBindings.findChildViewById(unit, i);
                                                                                    if (visibility != null) {
                                                                                        i = R.id.settings_item_WindSpeed;
                                                                                        WindSpeedUnitSettingsItem windSpeed = (WindSpeedUnitSettingsItem) ViewBindings.findChildViewById(unit, i);
                                                                                        if (windSpeed != null) {
                                                                                            // Unit section binding with the precipitation,
                                                                                            // temperature, visibility and wind speed items; its
                                                                                            // root must be a LinearLayout.
                                                                                            LayoutBinding unitBinding = new LayoutBinding((LinearLayout) unit, precipitation, temp, visibility, windSpeed, 5);
                                                                                            i = R.id.toolbar;
                                                                                            View toolbar = ViewBindings.findChildViewById(contentView, i);
                                                                                            if (toolbar != null) {
                                                                                                // Unlike the sections, the toolbar's binding comes
                                                                                                // from ToolbarBinding.bind rather than from lookups
                                                                                                // made here.
                                                                                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                                                                                                // Built only after every lookup has succeeded, so a
                                                                                                // partly resolved layout never leaves binding set.
                                                                                                binding = new CurveBinding((ConstraintLayout) contentView, ads, entranceBinding, displayBinding, notificationBinding, navBinding, unitBinding, toolbarBinding, 3);
                                                                                                // The back button is handed to setBackClickListener,
                                                                                                // which this class inherits. After that the title is
                                                                                                // set, a NotificationSettingsStub becomes the
                                                                                                // weather item's callback, and the entrance item
                                                                                                // gets its text and a PlatinumPromoteListener click
                                                                                                // handler.
                                                                                                setBackClickListener((CachedImageView) toolbarBinding.backButton);
                                                                                                ((MarqueeTextView) toolbarBinding.titleText).setText(R.string.w_Settings_title);
                                                                                                ((NotificationWeatherSettingsItem) ((ToolbarBinding) binding.switchRecycler).weatherItem).setCallback(new NotificationSettingsStub());

                                                                                                ((EntranceSettingsItem) ((EntranceBinding) binding.iconView).entranceItem).setText(R.string.w_Platinum_PurchasePlatinum, "");

                                                                                                ((EntranceSettingsItem) ((EntranceBinding) binding.iconView).entranceItem).setOnClickListener(new PlatinumPromoteListener(this));
                                                                                                // Reached only when every required view was found;
                                                                                                // the wiring above has already been applied to the
                                                                                                // views in the returned root.
                                                                                                return binding.getRootLayout();
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that view's id. For
        // example, if the push section lacks its daily item, i is settings_item_daily_push, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i)));
    }

    /**
     * Queries PromotionFunctionManager.isPurchased() separately for each of the three views. When
     * it is true, the upgrade entry and the standard data source item become GONE and the premium
     * data source item VISIBLE; when it is false, the reverse. Throws NullPointerException if
     * binding is still null.
     */
    public final void refreshPushVisibility() {
        ((EntranceSettingsItem) ((EntranceBinding) binding.iconView).entranceItem).setVisibility(PromotionFunctionManager.isPurchased() ? View.GONE : View.VISIBLE);
        ((DatasourceSettingsItem) ((PreviewDialogBinding) binding.recyclerView).contentView).setVisibility(PromotionFunctionManager.isPurchased() ? View.GONE : View.VISIBLE);
        ((DatasourceSettingsPremiumItem) ((PreviewDialogBinding) binding.recyclerView).progress).setVisibility(PromotionFunctionManager.isPurchased() ? View.VISIBLE : View.GONE);
    }
}
