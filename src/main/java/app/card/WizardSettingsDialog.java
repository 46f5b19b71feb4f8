/*
 * Settings wizard dialog with four two-sided rows (temperature, wind, precipitation, time format)
 * and metric and English preset buttons. The constructor inflates the layout, checks each required
 * child, wires the buttons, then builds the rows with buildOptions and draws them with
 * refreshSelection. Row taps change DeviceInfo settings, and the dialog redraws when DeviceInfo
 * notifies unitChangeListener, which is added in show and removed in hide and posts
 * refreshSelection on the root view. refreshSelection animates only rows and preset buttons whose
 * state changed since the last pass, tracked in each OptionItem.selectedIndex and in
 * metricHighlighted and englishHighlighted.
 */
package app.card;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TrackRadioViewCorners;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.binding.HolderBinding;
import app.binding.PreviewDialogBinding;
import app.pro.ViewInflater;
import androidx.core.content.ContextCompat;
import dialog.BaseDialog;
import settings.DeviceUtils.DeviceInfo;
import androidx.viewbinding.ViewBindings;

import weather.radar.live.R;

public final class WizardSettingsDialog extends BaseDialog {

    /**
     * Read once from the system setting at construction; the automatic time row uses it for its
     * left label and to choose which fixed format a tap switches to.
     */
    public final boolean is24Hour;
    public final HolderBinding binding;
    /**
     * Created only on the first buildOptions call, and typed as OptionItem because it is either a
     * TimeFormatOption or the anonymous automatic row.
     */
    public OptionItem timeItem;
    public TemperatureOption temperatureItem;
    public WindOption windItem;
    public PrecipitationOption precipItem;

    /**
     * Last drawn state of the preset buttons. Starting at metric on and English off, the first
     * refreshSelection animates a button only when the stored units differ from that.
     */
    public boolean metricHighlighted = true;
    public boolean englishHighlighted = false;

    public WizardSettingsDialog(WeatherActivityBase activity) {
        super(activity);
        View view = inflater.inflate(R.layout.dialog_wizard_settings, card, false);
        card.addView(view);
        // missingId is moved to each view's id just before that view is looked up, so the
        // exception at the end names the first view that was absent.
        int missingId = R.id.dialog_wizard_btn_english;
        FontScaleTextView englishButton = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.dialog_wizard_btn_english);
        if (englishButton != null) {
            missingId = R.id.dialog_wizard_btn_metric;
            FontScaleTextView metricButton = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.dialog_wizard_btn_metric);
            if (metricButton != null) {
                missingId = R.id.dialog_wizard_btn_ok;
                FontScaleTextView okButton = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.dialog_wizard_btn_ok);
                if (okButton != null) {
                    missingId = R.id.dialog_wizard_div_items;
                    LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.dialog_wizard_div_items);
                    if (itemsLayout != null) {
                        missingId = R.id.dialog_wizard_iv_title_background;
                        CachedImageView titleBackground = (CachedImageView) ViewBindings.findChildViewById(view, R.id.dialog_wizard_iv_title_background);
                        if (titleBackground != null) {
                            missingId = R.id.dialog_wizard_radio_prec;
                            View precipitationView = ViewBindings.findChildViewById(view, R.id.dialog_wizard_radio_prec);
                            if (precipitationView != null) {
                                PreviewDialogBinding precipitationRadio = PreviewDialogBinding.bindWizard(precipitationView);
                                missingId = R.id.dialog_wizard_radio_temp_unit;
                                View temperatureView = ViewBindings.findChildViewById(view, R.id.dialog_wizard_radio_temp_unit);
                                if (temperatureView != null) {
                                    PreviewDialogBinding temperatureRadio = PreviewDialogBinding.bindWizard(temperatureView);
                                    missingId = R.id.dialog_wizard_radio_time_format;
                                    View timeFormatView = ViewBindings.findChildViewById(view, R.id.dialog_wizard_radio_time_format);
                                    if (timeFormatView != null) {
                                        PreviewDialogBinding timeFormatRadio = PreviewDialogBinding.bindWizard(timeFormatView);
                                        missingId = R.id.dialog_wizard_radio_wind;
                                        View windView = ViewBindings.findChildViewById(view, R.id.dialog_wizard_radio_wind);
                                        if (windView != null) {
                                            PreviewDialogBinding windRadio = PreviewDialogBinding.bindWizard(windView);
                                            FontScaleTextView titleText = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.dialog_wizard_tv_title);
                                            if (titleText != null) {
                                                binding = new HolderBinding((ConstraintLayout) view, englishButton,
                                                        metricButton, okButton, itemsLayout, titleBackground,
                                                        precipitationRadio, temperatureRadio, timeFormatRadio, windRadio,
                                                        titleText);
                                                is24Hour = DateFormat.is24HourFormat(WeatherAppBase.instance);
                                                okButton.setOnClickListener(new WizardOkClickListener(this));

                                                // Drop the parenthesised unit list from the button labels.
                                                metricButton.setText(this.activity.getString(R.string.w_Settings_MetricUnits)
                                                        .replaceAll(" \\(.*\\)", "").replaceAll("（.*）", ""));
                                                metricButton.setOnClickListener(new MetricClickListener(this));
                                                englishButton.setText(this.activity.getString(R.string.w_Settings_EnglishUnits)
                                                        .replaceAll(" \\(.*\\)", "").replaceAll("（.*）", ""));
                                                englishButton.setOnClickListener(new EnglishClickListener());

                                                // buildOptions must run before refreshSelection,
                                                // which uses all four items; their selectedIndex of
                                                // -1 makes this first pass draw every row.
                                                buildOptions();
                                                refreshSelection();
                                                return;
                                            }
                                            // Set after the failed title check rather than before
                                            // the lookup, with the same result: the message names
                                            // the title view.
                                            missingId = R.id.dialog_wizard_tv_title;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; construction fails, and the message gives
        // that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void hide() {
        // Removing the listener on hide stops later DeviceInfo changes from redrawing a hidden
        // dialog; show adds it again.
        super.hide();
        DeviceInfo.removeUnitChangeListener(unitChangeListener);
    }

    @Override
    public void show() {
        super.show();
        DeviceInfo.addUnitChangeListener(unitChangeListener);
    }

    public final DeviceInfo.UnitChangeListener unitChangeListener = new DeviceInfo.UnitChangeListener() {
        @Override
        public void onUnitSettingsChange() {
            // Removing any pending refreshTask before posting means several notifications before
            // the main thread runs it leave one queued refresh; for example, the three setters in
            // MetricClickListener queue a single refreshSelection if each one notifies.
            binding.getRootLayout().removeCallbacks(refreshTask);
            binding.getRootLayout().post(refreshTask);
        }
    };
    /**
     * A single shared instance lets removeCallbacks match exactly the Runnable that post queued.
     */
    public final Runnable refreshTask = WizardSettingsDialog.this::refreshSelection;

    /**
     * One two-sided row. The constructor fills the icon, title and left and right labels, colours
     * the radio track, and sends taps on the row root to onSelected; subclasses decide which side
     * is active and what a tap writes.
     */
    public abstract static class OptionItem {
        public final PreviewDialogBinding binding;
        /**
         * Side last drawn, or -1 before the first applySelection, so that first call always draws.
         */
        public int selectedIndex = -1;

        public OptionItem(PreviewDialogBinding binding,
                          int iconRes, int titleRes,
                          String leftText, String rightText) {
            this.binding = binding;
            ((CachedImageView) binding.contentView).setImageResource(iconRes);
            ((MarqueeTextView) binding.actionView).setText(titleRes);
            ((FontScaleTextView) binding.dataSource).setText(leftText);
            ((FontScaleTextView) binding.subtitle).setText(rightText);
            ((TrackRadioViewCorners) binding.progress).setColor(0xFF1B539E, 0xFFCBCCCD);
            // A tap only changes settings here; the row's look changes later through
            // refreshSelection.
            binding.getRootLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewInflater.isRapidCall()) return;
                    onSelected();
                }
            });
        }

        /**
         * Redraws a row only when its state changed: it moves the radio track to the side given by
         * selectedState, animates both label colours and records the state. For example, turning
         * Celsius on moves the temperature row from 0 to 1, and a second call with no change
         * returns at once.
         */
        public static void applySelection(OptionItem item) {
            int state = item.selectedState();
            if (state == item.selectedIndex) return;
            ((TrackRadioViewCorners) item.binding.progress).setCurrentItem(state, 2);
            animateTextColor((FontScaleTextView) item.binding.dataSource);
            animateTextColor((FontScaleTextView) item.binding.subtitle);
            item.selectedIndex = state;
        }

        /**
         * @return 1 when the right-hand choice is active, 0 for the left-hand one
         */
        public abstract int selectedState();

        public abstract void onSelected();

        /**
         * Animates the current text colour to opaque white over 250 ms; setAutoCancel makes it
         * cancel an earlier running text-colour animation on the same view when it starts.
         */
        public static void animateTextColor(FontScaleTextView tv) {
            int from = tv.getCurrentTextColor();
            int to = 0xFFFFFFFF;
            ObjectAnimator anim = ObjectAnimator.ofArgb(tv, "textColor", from, to);
            anim.setAutoCancel(true);
            anim.setDuration(250L);
            anim.start();
        }
    }

    /**
     * Rows refresh first, then the preset buttons. Metric is lit only when Celsius, wind 0 and
     * precipitation 0 all hold, and English only when Celsius is off and both units are 1; a mix
     * such as Celsius with wind 1 lights neither.
     */
    public void refreshSelection() {
        OptionItem.applySelection(temperatureItem);
        OptionItem.applySelection(windItem);
        OptionItem.applySelection(precipItem);
        OptionItem.applySelection(timeItem);

        boolean metricOn = DeviceInfo.isCelsius()
                && DeviceInfo.getWindUnit() == 0
                && DeviceInfo.getPrecipitationUnit() == 0;
        animateHighlight(binding.subtitle, metricOn, metricHighlighted);
        // Stored after animateHighlight so the next pass compares against what was just drawn.
        metricHighlighted = metricOn;

        boolean englishOn = !DeviceInfo.isCelsius()
                && DeviceInfo.getWindUnit() == 1
                && DeviceInfo.getPrecipitationUnit() == 1;
        animateHighlight(binding.title, englishOn, englishHighlighted);
        englishHighlighted = englishOn;
    }

    /**
     * Temperature and time rows are built once, while the wind and precipitation rows are rebuilt
     * on every call so their right label names the current unit. A rebuilt item starts at
     * selectedIndex -1, so the next refreshSelection draws it.
     */
    public void buildOptions() {
        if (temperatureItem == null)
            temperatureItem = new TemperatureOption((PreviewDialogBinding) binding.pager);

        // The stored wind unit picks the right label and its target: 2 gives "ms" and 3 gives
        // "kt", while any other value, including 1, gives "kmh" with target 0.
        int ws = DeviceInfo.getWindUnit();
        String windRight;
        int windIdx;
        switch (ws) {
            case 2:
                windRight = "ms";
                windIdx = 2;
                break;
            case 3:
                windRight = "kt";
                windIdx = 3;
                break;
            default:
                windRight = "kmh";
                windIdx = 0;
                break;
        }
        windItem = new WindOption((PreviewDialogBinding) binding.callback, windRight, windIdx);

        // Precipitation 2 gives "cm" with target 2, and every other value, including 1, gives "mm"
        // with target 0.
        int ps = DeviceInfo.getPrecipitationUnit();
        String precRight;
        int precIdx;
        switch (ps) {
            case 0:
                precRight = "mm";
                precIdx = 0;
                break;
            case 2:
                precRight = "cm";
                precIdx = 2;
                break;
            default:
                precRight = "mm";
                precIdx = 0;
                break;
        }
        precipItem = new PrecipitationOption((PreviewDialogBinding) binding.icon, precRight, precIdx);

        if (timeItem == null) {
            // The row type is fixed at the first build by the stored format: 0 yields the
            // automatic row, and any other value yields the fixed 12h/24h row.
            if (DeviceInfo.getTimeFormat() == 0) {
                timeItem = new OptionItem(
                        (PreviewDialogBinding) binding.adsLayout,
                        R.drawable.ic_ac_wizard_setting_dialog_time,
                        R.string.w_Settings_time_format,
                        is24Hour ? "12h" : "24h",
                        activity.getString(R.string.w_Settings_MatchSystem_Auto)) {

                    @Override
                    public int selectedState() {
                        // Right-selected, meaning automatic, only while the stored format is 0.
                        return DeviceInfo.getTimeFormat() == 0 ? 1 : 0;
                    }

                    @Override
                    public void onSelected() {
                        // From automatic (0), a tap stores 2 when is24Hour is true and 1
                        // otherwise, and from any other value it stores 0; on a 12-hour system,
                        // for example, taps go 0 to 1 and back to 0.
                        DeviceInfo.setTimeFormat(DeviceInfo.getTimeFormat() == 0
                                ? (is24Hour ? 2 : 1) : 0);
                    }
                };
            } else {
                timeItem = new TimeFormatOption((PreviewDialogBinding) binding.adsLayout);
            }
        }
    }

    /**
     * wasSelected carries the new state and prevState the one last drawn; equal values return with
     * no animation. Otherwise the background cross-fades between the unselected and selected
     * shapes over 250 ms while the text colour animates to the matching colour.
     */
    public void animateHighlight(FontScaleTextView tv, boolean wasSelected, boolean prevState) {
        if (wasSelected == prevState) return;

        int selectedBg = R.drawable.shape_dialog_wizard_btn_selected_bg;
        int unselectedBg = R.drawable.shape_dialog_wizard_btn_unselected_bg;
        int fromBgRes = wasSelected ? unselectedBg : selectedBg;
        int toBgRes = wasSelected ? selectedBg : unselectedBg;

        Drawable fromBg = ContextCompat.getDrawable(activity, fromBgRes);
        Drawable toBg = ContextCompat.getDrawable(activity, toBgRes);
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{fromBg, toBg});
        tv.setBackground(transition);
        transition.startTransition(250);
        transition.setCrossFadeEnabled(true);

        int fromColor = tv.getCurrentTextColor();
        int toColor = wasSelected ? 0xFF407EFF : 0xAAFFFFFF;
        ObjectAnimator colorAnim = ObjectAnimator.ofArgb(tv, "textColor", fromColor, toColor);
        colorAnim.setAutoCancel(true);
        colorAnim.setDuration(250L);
        colorAnim.start();
    }
}
