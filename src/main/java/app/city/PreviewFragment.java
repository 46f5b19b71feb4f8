/*
 * Shows one city's weather from three sources, keyed 2, 3 and 4, in three views (current, hourly,
 * daily), and lets the user pick a source with radio buttons. onCreateContentView finds the city's
 * WeatherData from the "cityId" argument, requests an update with flag 512, binds the layout, and
 * sets up three TickRadioGroups that copy each tick to one another, plus one hourly and one daily
 * holder per source. onShow registers updateCallback and calls refreshAll, and onHide removes it
 * again; between the two, each data change carrying bit 512 triggers refreshAll. refreshAll
 * snapshots the preview images and binds each source's panel. isProgressEnabled starts a source
 * switch when the chosen index differs from the repository's current source.
 */
package app.city;

import util.ViewFinder;
import androidx.viewbinding.ViewBindings;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PreviewDialogBinding;
import app.binding.PreviewFragmentBinding;
import app.binding.WeatherPagerBinding;

import app.data.CityRepository;
import app.data.SwitchSourceTask;
import app.data.WeatherData;
import app.data.WeatherDataConfig;

import app.loading.FakeContainer;

import app.base.WeatherBaseFragment;

import app.weather.scroll.ScrollSyncGroup;

import chart.PathCurveBase;

import dialog.BaseDialog;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.PreviewImage;
import app.model.WeatherDetail;
import app.model.WeatherRequest;

import sync.Pair2;

import settings.DeviceUtils.DeviceInfo;

import app.pro.UnitFormatter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import binding.ToolbarBinding;

import widget.TickRadioGroup;

import weather.radar.live.R;

public class PreviewFragment extends WeatherBaseFragment {
    public static final int SELECTED_INDEX_NONE = 0;
    /**
     * Assigned only once every required view is found in onCreateContentView; refreshAll and
     * showTab dereference it, so neither may run before that succeeds.
     */
    public PreviewFragmentBinding binding;
    /**
     * Group for the current-weather panels. Its onTick, like those of the other two groups, calls
     * select on all three groups with the same index, so a source chosen in any view is also
     * selected in the others. isProgressEnabled reads this group's selected value as the user's
     * choice.
     */
    public final TickRadioGroup selectionCallbackOne = new TickRadioGroup() {
        @Override
        public void onTick(int i) {
            PreviewFragment.this.selectionCallbackOne.select(i);
            PreviewFragment.this.selectionCallbackTwo.select(i);
            PreviewFragment.this.selectionCallbackThree.select(i);
        }
    };
    /**
     * Group for the hourly panels, kept in step with the other two groups by the same three select
     * calls.
     */
    public final TickRadioGroup selectionCallbackTwo = new TickRadioGroup() {
        @Override
        public void onTick(int i) {
            PreviewFragment.this.selectionCallbackOne.select(i);
            PreviewFragment.this.selectionCallbackTwo.select(i);
            PreviewFragment.this.selectionCallbackThree.select(i);
        }
    };
    /**
     * Group for the daily panels, kept in step with the other two groups in the same way.
     */
    public final TickRadioGroup selectionCallbackThree = new TickRadioGroup() {
        @Override
        public void onTick(int i) {
            PreviewFragment.this.selectionCallbackOne.select(i);
            PreviewFragment.this.selectionCallbackTwo.select(i);
            PreviewFragment.this.selectionCallbackThree.select(i);
        }
    };
    /**
     * Registered in onShow and removed in onHide, so it acts only while the fragment is shown. It
     * reacts only when bit 512 is set in the flags: for example, 513 (512 + 1) passes the mask,
     * while 256 does not.
     */
    public final WeatherData.UpdateCallback updateCallback = new WeatherData.UpdateCallback() {
        @Override // app.data.WeatherData.UpdateCallback
        public void onRequestStateChanged(int i, boolean isUpdating) {
            if ((i & 512) != 0) {
                // A request-state change carrying 512 redraws from the current snapshot and then
                // calls requestUpdate again with flag 512.
                PreviewFragment.this.refreshAll();
                PreviewFragment.this.weatherManager.requestUpdate(new int[0], 512);
            }
        }

        @Override // app.data.WeatherData.UpdateCallback
        public void onDataUpdated(int i) {
            if ((i & 512) != 0) {
                PreviewFragment.this.refreshAll();
            }
        }
    };
    /**
     * Built at the end of onCreateContentView; TypeDialogClickListener shows it and onHide hides
     * it.
     */
    public TypeDialog typeDialog;
    /**
     * The city looked up by id in onCreateContentView; when the lookup returns null, no view is
     * built and the remaining fields stay null.
     */
    public WeatherData weatherManager;
    /**
     * Each source has one ThemeHolder for its hourly panel and one DailyHolder for its daily
     * panel. refreshAll passes each pair to bindWeatherPanel: world with key 2, weatherBit with
     * key 3, open with key 4.
     */
    public ThemeHolder weatherBitAdapter;
    public DailyHolder weatherBitDailyAdapter;
    public ThemeHolder worldAdapter;
    public DailyHolder worldDailyAdapter;
    public ThemeHolder openAdapter;
    public DailyHolder openDailyAdapter;

    /**
     * Dialog with three buttons. The current and hourly buttons switch the fragment to tab 0 and
     * tab 1 and then hide the dialog; the daily button gets a DailyTabClickListener.
     */
    public static final class TypeDialog extends BaseDialog {
        public final PreviewFragment preview;

        public TypeDialog(BaseFragmentActivity activity, PreviewFragment previewFragment) {
            super(activity);
            this.preview = previewFragment;
            // inflater and card come from BaseDialog. The layout is inflated without attaching,
            // then added to the card by hand.
            LayoutInflater layoutInflater = this.inflater;
            ViewGroup viewGroup = this.card;
            View inflate = layoutInflater.inflate(R.layout.fragment_preview_type_dialog, viewGroup, false);
            viewGroup.addView(inflate);
            // The buttons are checked in the order current, daily, hourly. The first one missing
            // throws a NullPointerException that names its resource id, so no listeners are set
            // unless all three exist.
            FontScaleTextView fontScaleTextView = (FontScaleTextView) ViewBindings.findChildViewById(inflate, R.id.fg_preview_btn_type_current);
            if (fontScaleTextView != null) {
                FontScaleTextView fontScaleTextView2 = (FontScaleTextView) ViewBindings.findChildViewById(inflate, R.id.fg_preview_btn_type_daily);
                if (fontScaleTextView2 != null) {
                    FontScaleTextView fontScaleTextView3 = (FontScaleTextView) ViewBindings.findChildViewById(inflate, R.id.fg_preview_btn_type_hourly);
                    if (fontScaleTextView3 != null) {
                        // The cast requires the layout's root to be a LinearLayout; any other root
                        // type throws ClassCastException.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        fontScaleTextView.setOnClickListener(new CurrentTabClickListener(this));
                        fontScaleTextView3.setOnClickListener(new HourlyTabClickListener(this));
                        fontScaleTextView2.setOnClickListener(new DailyTabClickListener(this));
                        return;
                    }
                    String resourceName = inflate.getResources().getResourceName(R.id.fg_preview_btn_type_hourly);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName2 = inflate.getResources().getResourceName(R.id.fg_preview_btn_type_daily);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            }
            String resourceName3 = inflate.getResources().getResourceName(R.id.fg_preview_btn_type_current);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
    }

    /**
     * Fills one source's current panel, hourly holder and daily holder from its PreviewImage. A
     * null image, a missing forecast list, or a list whose entries are all stale puts that part
     * into its loading or "--" state instead of showing data.
     */
    public void bindWeatherPanel(PreviewImage previewImage, WeatherPagerBinding weatherPagerPanel, ThemeHolder themeHolder, DailyHolder dailyHolder) {
        // Stays null only when previewImage is null; the daily block below otherwise assigns a
        // list, which may be empty.
        ArrayList dailyList = null;
        HourlyForecast current;
        if (previewImage == null) {
            current = null;
        } else {
            current = previewImage.getCurrent();
        }
        // first daily entry that is not in the past
        DailyWeather firstValid;
        // The break leaves the labelled block with firstValid set to the first daily entry that is
        // not stale, skipping the null assignment. For example, with dailies [stale, fresh,
        // fresh], the second entry is chosen. A null image, null forecasts, null dailies or
        // all-stale entries fall through to null.
        findFirstValid:
        {
            if (previewImage != null) {
                Pair2 forecasts = previewImage.forecasts;
                if (forecasts != null) {
                    Object dailies = forecasts.second;
                    if (dailies != null) {
                        Iterator iterator = ((ArrayList) dailies).iterator();
                        while (iterator.hasNext()) {
                            firstValid = (DailyWeather) iterator.next();
                            if (!firstValid.isStale()) {
                                break findFirstValid;
                            }
                        }
                    }
                }
            }
            firstValid = null;
        }
        // hourly entries starting at the first one that is not in the past
        ArrayList hourlyList;
        // null here only when previewImage is null; null forecasts, a null hourly list or
        // all-stale entries give an empty list instead. Both cases lead to the loading state
        // further down.
        if (previewImage == null) {
            hourlyList = null;
        } else {
            Pair2 forecasts = previewImage.forecasts;
            Object hourlies;
            if (forecasts != null && (hourlies = forecasts.first) != null) {
                // The raw Object is cast to ArrayList, so forecasts.first must hold a list of
                // HourlyForecast.
                ArrayList allHourlies = (ArrayList) hourlies;
                // Linear scan for the first non-stale index, or -1 when every entry is stale. For
                // example, [stale, stale, fresh, ...] gives start 2.
                int start = 0;
                while (true) {
                    if (start >= allHourlies.size()) {
                        start = -1;
                        break;
                    }
                    if (!((HourlyForecast) allHourlies.get(start)).isStale()) {
                        break;
                    }
                    start++;
                }
                if (start >= 0) {
                    // subList excludes its end index. For example, with start 2 and 50 entries,
                    // end is 26 and the copied range is indices 2 to 25. With 5 entries in total,
                    // end is 5.
                    int end = Math.min(start + 24, allHourlies.size());
                    // subList is only a view of the source list; copying it into a new ArrayList
                    // keeps the holders from sharing or changing the image's own list.
                    hourlyList = new ArrayList<>(allHourlies.subList(start, end));
                } else {
                    hourlyList = new ArrayList<>(0);
                }
            } else {
                hourlyList = new ArrayList<>(0);
            }
        }
        // daily entries starting at the first one that is not in the past
        if (previewImage != null) {
            // Same scan as for the hourlies, over forecasts.second as a list of DailyWeather. When
            // it finds anything, its first entry is the same object as firstValid.
            Pair2 forecasts = previewImage.forecasts;
            Object dailies;
            if (forecasts != null && (dailies = forecasts.second) != null) {
                ArrayList allDailies = (ArrayList) dailies;
                int start = 0;
                while (true) {
                    if (start >= allDailies.size()) {
                        start = -1;
                        break;
                    }
                    if (!((DailyWeather) allDailies.get(start)).isStale()) {
                        break;
                    }
                    start++;
                }
                if (start >= 0) {
                    // Same windowing as the hourly list, using 10 in place of 24. For example,
                    // with start 0 and 15 entries, end is 10, which copies indices 0 to 9.
                    int end = Math.min(start + 10, allDailies.size());
                    dailyList = new ArrayList<>(allDailies.subList(start, end));
                } else {
                    dailyList = new ArrayList<>(0);
                }
            } else {
                dailyList = new ArrayList<>(0);
            }
        }
        // Placeholder text shown while there is no current observation.
        int loadingText = R.string.w_common_loading;
        // With no current entry, the panel shows the loading text, "--" and the unknown-weather
        // icon, and the detail rows are left untouched.
        if (current == null) {
            ((FontScaleTextView) weatherPagerPanel.descriptionText).setText(loadingText);
            ((FontScaleTextView) weatherPagerPanel.temperatureText).setText("--");
            ((CachedImageView) weatherPagerPanel.weatherIcon).setImageResource(R.drawable.ic_weather_code_00_unknown);
        } else {
            ((FontScaleTextView) weatherPagerPanel.descriptionText).setText(current.description);
            ((CachedImageView) weatherPagerPanel.weatherIcon).setImageResource(previewImage.getCurrent().iconRes);
            ((FontScaleTextView) weatherPagerPanel.temperatureText).setText(UnitFormatter.formatTemperature(current.temperature, false));
            // Only as many rows are filled as both the detail list and the container's children
            // allow. With 8 details and 6 rows, 6 are filled. With 4 details and 6 rows, rows 4
            // and 5 keep whatever they showed before.
            ArrayList details = new ArrayList(current.details);
            for (int index = 0; index < details.size() && index < ((LinearLayout) weatherPagerPanel.dataContainer).getChildCount(); index++) {
                View childAt = ((LinearLayout) weatherPagerPanel.dataContainer).getChildAt(index);
                WeatherDetail weatherDetail = (WeatherDetail) details.get(index);
                ((AppCompatImageView) childAt.findViewById(R.id.fg_preview_data_iv_icon)).setImageResource(weatherDetail.iconRes);
                ((AppCompatTextView) childAt.findViewById(R.id.fg_preview_data_tv_key)).setText(weatherDetail.titleRes);
                // ViewFinder.formatValue turns the detail into its display string; the icon and
                // key come directly from the detail's resource ids.
                String value = ViewFinder.formatValue(weatherDetail);
                ((AppCompatTextView) childAt.findViewById(R.id.fg_preview_data_tv_value)).setText(value);
            }
        }
        // The temperature range comes from the first non-stale day, which is the same day that
        // heads the daily window.
        if (firstValid == null) {
            ((FontScaleTextView) weatherPagerPanel.tempRangeText).setText("--");
        } else {
            ((FontScaleTextView) weatherPagerPanel.tempRangeText).setText(UnitFormatter.formatTemperatureRange(firstValid.minTemperature, firstValid.maxTemperature, false));
        }
        // Times are formatted in the city's own time zone, using the device's hour pattern.
        WeatherRequest weatherRequest = this.weatherManager.cityData;
        // An empty or null window shows the loading view. The content is set to INVISIBLE rather
        // than GONE, so it still takes up its layout space.
        if (hourlyList != null && !hourlyList.isEmpty()) {
            themeHolder.loadingView.setVisibility(View.GONE);
            themeHolder.contentView.setVisibility(View.VISIBLE);
            themeHolder.timeFormat.setTimeZone(weatherRequest.timeZone);
            themeHolder.timeFormat.applyPattern(DeviceInfo.getHourPattern());
            themeHolder.itemAdapter.setItems(hourlyList, true);
            themeHolder.curveView.setData(hourlyList);
        } else {
            themeHolder.loadingView.setVisibility(View.VISIBLE);
            themeHolder.contentView.setVisibility(View.INVISIBLE);
        }
        WeatherRequest weatherRequest2 = this.weatherManager.cityData;
        // The day format gets only the city's time zone here. The date format gets both the
        // device's date pattern and the time zone.
        if (dailyList != null && !dailyList.isEmpty()) {
            dailyHolder.loadingView.setVisibility(View.GONE);
            dailyHolder.contentView.setVisibility(View.VISIBLE);
            dailyHolder.dayFormat.setTimeZone(weatherRequest2.timeZone);
            dailyHolder.dateFormat.applyPattern(DeviceInfo.getDatePattern());
            dailyHolder.dateFormat.setTimeZone(weatherRequest2.timeZone);
            // The bounds start from the first day's high and low and are folded over every later
            // day's pair. Both curves then get the same two bounds, so the high and low lines are
            // drawn against one shared range.
            double high = ((DailyWeather) dailyList.get(0)).maxTemperature;
            double low = ((DailyWeather) dailyList.get(0)).minTemperature;
            double maxValue = PathCurveBase.maxOf(high, low);
            double minValue = PathCurveBase.minOf(high, low);
            for (int index = 1; index < dailyList.size(); index++) {
                maxValue = PathCurveBase.maxOf(maxValue, ((DailyWeather) dailyList.get(index)).maxTemperature, ((DailyWeather) dailyList.get(index)).minTemperature);
                minValue = PathCurveBase.minOf(minValue, ((DailyWeather) dailyList.get(index)).maxTemperature, ((DailyWeather) dailyList.get(index)).minTemperature);
            }
            dailyHolder.highCurveView.setData(dailyList, maxValue, minValue);
            dailyHolder.lowCurveView.setData(dailyList, maxValue, minValue);
            dailyHolder.itemAdapter.setItems(dailyList);
            // Returning here skips the loading-state lines that run only for an empty or null
            // daily window.
            return;
        }
        dailyHolder.loadingView.setVisibility(View.VISIBLE);
        dailyHolder.contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns null without inflating when no city matches the id. Otherwise it looks up every
     * required child in a fixed order and throws on the first missing one. Once all are found, it
     * wires buttons, radio groups, holders and scroll groups, shows tab 0 and builds the type
     * dialog.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateContentView(LayoutInflater layoutInflater, FakeContainer fakeContainer) {
        BaseBundle arguments = getArguments();
        // Missing arguments make the lookup use id 0.
        WeatherData findCityById = CityRepository.findCityById(arguments != null ? arguments.getInt("cityId") : 0);
        this.weatherManager = findCityById;
        if (findCityById == null) {
            return null;
        }
        // Uses the same 512 flag that updateCallback filters on, so the results of this request
        // trigger a redraw once the callback is registered.
        findCityById.requestUpdate(new int[0], 512);
        View inflate = layoutInflater.inflate(R.layout.fragment_preview, fakeContainer, false);
        View view = inflate;
        // i always holds the id currently being looked up, so the throw at the end names the first
        // view that was missing. For example, if only the toolbar is absent, the message names
        // R.id.toolbar.
        int i = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(view, R.id.BannerAdsLayout);
        if (bannerAdsLayout != null) {
            i = R.id.current_OpenWeather;
            View currentOpenView = ViewBindings.findChildViewById(view, R.id.current_OpenWeather);
            if (currentOpenView != null) {
                WeatherPagerBinding currentOpen = WeatherPagerBinding.bind(currentOpenView);
                i = R.id.current_WeatherBit;
                View currentWeatherBitView = ViewBindings.findChildViewById(view, R.id.current_WeatherBit);
                if (currentWeatherBitView != null) {
                    WeatherPagerBinding currentWeatherBit = WeatherPagerBinding.bind(currentWeatherBitView);
                    i = R.id.current_WorldWeatherOnline;
                    View currentWorldView = ViewBindings.findChildViewById(view, R.id.current_WorldWeatherOnline);
                    if (currentWorldView != null) {
                        WeatherPagerBinding currentWorld = WeatherPagerBinding.bind(currentWorldView);
                        i = R.id.daily_OpenWeather;
                        View dailyOpenView = ViewBindings.findChildViewById(view, R.id.daily_OpenWeather);
                        if (dailyOpenView != null) {
                            PreviewDialogBinding bindPreview = PreviewDialogBinding.bindPreview(dailyOpenView);
                            i = R.id.daily_WeatherBit;
                            View dailyWeatherBitView = ViewBindings.findChildViewById(view, R.id.daily_WeatherBit);
                            if (dailyWeatherBitView != null) {
                                PreviewDialogBinding bindPreview2 = PreviewDialogBinding.bindPreview(dailyWeatherBitView);
                                i = R.id.daily_WorldWeatherOnline;
                                View dailyWorldView = ViewBindings.findChildViewById(view, R.id.daily_WorldWeatherOnline);
                                if (dailyWorldView != null) {
                                    PreviewDialogBinding bindPreview3 = PreviewDialogBinding.bindPreview(dailyWorldView);
                                    i = R.id.fg_preview_btn_ok;
                                    FontScaleTextView fontScaleTextView = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.fg_preview_btn_ok);
                                    if (fontScaleTextView != null) {
                                        i = R.id.fg_preview_btn_type;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.fg_preview_btn_type);
                                        if (constraintLayout != null) {
                                            i = R.id.fg_preview_tv_type;
                                            FontScaleTextView fontScaleTextView2 = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.fg_preview_tv_type);
                                            if (fontScaleTextView2 != null) {
                                                i = R.id.hourly_OpenWeather;
                                                View hourlyOpenView = ViewBindings.findChildViewById(view, R.id.hourly_OpenWeather);
                                                if (hourlyOpenView != null) {
                                                    PreviewDialogBinding bindPreview4 = PreviewDialogBinding.bindPreview(hourlyOpenView);
                                                    i = R.id.hourly_WeatherBit;
                                                    View hourlyWeatherBitView = ViewBindings.findChildViewById(view, R.id.hourly_WeatherBit);
                                                    if (hourlyWeatherBitView != null) {
                                                        PreviewDialogBinding bindPreview5 = PreviewDialogBinding.bindPreview(hourlyWeatherBitView);
                                                        i = R.id.hourly_WorldWeatherOnline;
                                                        View hourlyWorldView = ViewBindings.findChildViewById(view, R.id.hourly_WorldWeatherOnline);
                                                        if (hourlyWorldView != null) {
                                                            PreviewDialogBinding bindPreview6 = PreviewDialogBinding.bindPreview(hourlyWorldView);
                                                            i = R.id.toolbar;
                                                            View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                            if (toolbarView != null) {
                                                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                                // Built only after all fourteen parts were found;
                                                                // every later step reads views through this binding.
                                                                this.binding = new PreviewFragmentBinding((ConstraintLayout) view, currentOpen, currentWeatherBit, currentWorld, bindPreview, bindPreview2, bindPreview3, fontScaleTextView, constraintLayout, fontScaleTextView2, bindPreview4, bindPreview5, bindPreview6, toolbarBinding);
                                                                setBackClickListener((CachedImageView) toolbarBinding.backButton);
                                                                // The OK button leads back through the same
                                                                // onBackPressed path as BackClickListener.
                                                                this.binding.fgPreviewBtnOk.setOnClickListener(new BackClickListener(this));
                                                                ((MarqueeTextView) this.binding.toolbar.titleText).setText(this.weatherManager.cityData.cityName);
                                                                TickRadioGroup currentGroup = this.selectionCallbackOne;
                                                                WeatherPagerBinding weatherPagerBinding = this.binding.currentWorldWeatherOnline;
                                                                // Option indices 2, 3 and 4 are the same keys
                                                                // refreshAll uses for previewImages, so a selected
                                                                // index is also a source key. Each group registers
                                                                // the options in the same order: world, weatherBit,
                                                                // open.
                                                                currentGroup.addOption(2, (TickRadioButtonTickVer) weatherPagerBinding.radioButton, (View) weatherPagerBinding.selectArea);
                                                                TickRadioGroup currentGroup2 = this.selectionCallbackOne;
                                                                WeatherPagerBinding weatherPagerBinding2 = this.binding.currentWeatherBit;
                                                                currentGroup2.addOption(3, (TickRadioButtonTickVer) weatherPagerBinding2.radioButton, (View) weatherPagerBinding2.selectArea);
                                                                TickRadioGroup currentGroup3 = this.selectionCallbackOne;
                                                                WeatherPagerBinding weatherPagerBinding3 = this.binding.currentOpenWeather;
                                                                currentGroup3.addOption(4, (TickRadioButtonTickVer) weatherPagerBinding3.radioButton, (View) weatherPagerBinding3.selectArea);
                                                                TickRadioGroup hourlyGroup = this.selectionCallbackTwo;
                                                                hourlyGroup.addOption(2, (TickRadioButtonTickVer) this.binding.hourlyWorldWeatherOnline.radioButton, this.binding.hourlyWorldWeatherOnline.selectArea);
                                                                TickRadioGroup hourlyGroup2 = this.selectionCallbackTwo;
                                                                hourlyGroup2.addOption(3, (TickRadioButtonTickVer) this.binding.hourlyWeatherBit.radioButton, this.binding.hourlyWeatherBit.selectArea);
                                                                TickRadioGroup hourlyGroup3 = this.selectionCallbackTwo;
                                                                hourlyGroup3.addOption(4, (TickRadioButtonTickVer) this.binding.hourlyOpenWeather.radioButton, this.binding.hourlyOpenWeather.selectArea);
                                                                TickRadioGroup dailyGroup = this.selectionCallbackThree;
                                                                dailyGroup.addOption(2, (TickRadioButtonTickVer) this.binding.dailyWorldWeatherOnline.radioButton, this.binding.dailyWorldWeatherOnline.selectArea);
                                                                TickRadioGroup dailyGroup2 = this.selectionCallbackThree;
                                                                dailyGroup2.addOption(3, (TickRadioButtonTickVer) this.binding.dailyWeatherBit.radioButton, this.binding.dailyWeatherBit.selectArea);
                                                                TickRadioGroup dailyGroup3 = this.selectionCallbackThree;
                                                                dailyGroup3.addOption(4, (TickRadioButtonTickVer) this.binding.dailyOpenWeather.radioButton, this.binding.dailyOpenWeather.selectArea);
                                                                ((TickRadioButtonTickVer) this.binding.currentWorldWeatherOnline.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.currentWeatherBit.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.currentOpenWeather.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.hourlyWorldWeatherOnline.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.hourlyWeatherBit.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.hourlyOpenWeather.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.dailyWorldWeatherOnline.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.dailyWeatherBit.radioButton).setBgColor(-26624, 1308622847);
                                                                ((TickRadioButtonTickVer) this.binding.dailyOpenWeather.radioButton).setBgColor(-26624, 1308622847);
                                                                // All three groups start on the repository's current
                                                                // source. isProgressEnabled compares against this
                                                                // same value, so no switch happens unless the user
                                                                // picks another option.
                                                                this.selectionCallbackOne.select(CityRepository.currentDataSource());
                                                                this.selectionCallbackTwo.select(CityRepository.currentDataSource());
                                                                this.selectionCallbackThree.select(CityRepository.currentDataSource());
                                                                // Each panel's source label is the localized prefix
                                                                // followed by the source's display name.
                                                                String string = this.activity.getString(R.string.w_Alert_source);
                                                                ((FontScaleTextView) this.binding.currentWorldWeatherOnline.sourceText).setText(string + "World Weather Online");
                                                                ((FontScaleTextView) this.binding.currentWeatherBit.sourceText).setText(string + "Weather Bit");
                                                                ((FontScaleTextView) this.binding.currentOpenWeather.sourceText).setText(string + "Open Weather");
                                                                ((FontScaleTextView) this.binding.hourlyWorldWeatherOnline.sourceText).setText(string + "World Weather Online");
                                                                ((FontScaleTextView) this.binding.hourlyWeatherBit.sourceText).setText(string + "Weather Bit");
                                                                ((FontScaleTextView) this.binding.hourlyOpenWeather.sourceText).setText(string + "Open Weather");
                                                                ((FontScaleTextView) this.binding.dailyWorldWeatherOnline.sourceText).setText(string + "World Weather Online");
                                                                ((FontScaleTextView) this.binding.dailyWeatherBit.sourceText).setText(string + "Weather Bit");
                                                                ((FontScaleTextView) this.binding.dailyOpenWeather.sourceText).setText(string + "Open Weather");
                                                                // Each holder takes the list, progress bar and
                                                                // select area of its own panel. bindWeatherPanel
                                                                // later toggles these between the loading state and
                                                                // the content state.
                                                                this.worldAdapter = new ThemeHolder(this.activity, (RecyclerView) this.binding.hourlyWorldWeatherOnline.recyclerView, (ContentLoadingProgressBar) this.binding.hourlyWorldWeatherOnline.progressBar, this.binding.hourlyWorldWeatherOnline.selectArea);
                                                                this.weatherBitAdapter = new ThemeHolder(this.activity, (RecyclerView) this.binding.hourlyWeatherBit.recyclerView, (ContentLoadingProgressBar) this.binding.hourlyWeatherBit.progressBar, this.binding.hourlyWeatherBit.selectArea);
                                                                this.openAdapter = new ThemeHolder(this.activity, (RecyclerView) this.binding.hourlyOpenWeather.recyclerView, (ContentLoadingProgressBar) this.binding.hourlyOpenWeather.progressBar, this.binding.hourlyOpenWeather.selectArea);
                                                                this.worldDailyAdapter = new DailyHolder(this.activity, (RecyclerView) this.binding.dailyWorldWeatherOnline.recyclerView, (ContentLoadingProgressBar) this.binding.dailyWorldWeatherOnline.progressBar, this.binding.dailyWorldWeatherOnline.selectArea);
                                                                this.weatherBitDailyAdapter = new DailyHolder(this.activity, (RecyclerView) this.binding.dailyWeatherBit.recyclerView, (ContentLoadingProgressBar) this.binding.dailyWeatherBit.progressBar, this.binding.dailyWeatherBit.selectArea);
                                                                this.openDailyAdapter = new DailyHolder(this.activity, (RecyclerView) this.binding.dailyOpenWeather.recyclerView, (ContentLoadingProgressBar) this.binding.dailyOpenWeather.progressBar, this.binding.dailyOpenWeather.selectArea);
                                                                // The three hourly lists are registered in one
                                                                // ScrollSyncGroup and the three daily lists in a
                                                                // second, separate group.
                                                                ScrollSyncGroup scrollSyncGroup = new ScrollSyncGroup();
                                                                scrollSyncGroup.register((RecyclerView) this.binding.hourlyWorldWeatherOnline.recyclerView);
                                                                scrollSyncGroup.register((RecyclerView) this.binding.hourlyWeatherBit.recyclerView);
                                                                scrollSyncGroup.register((RecyclerView) this.binding.hourlyOpenWeather.recyclerView);
                                                                ScrollSyncGroup scrollSyncGroup2 = new ScrollSyncGroup();
                                                                scrollSyncGroup2.register((RecyclerView) this.binding.dailyWorldWeatherOnline.recyclerView);
                                                                scrollSyncGroup2.register((RecyclerView) this.binding.dailyWeatherBit.recyclerView);
                                                                scrollSyncGroup2.register((RecyclerView) this.binding.dailyOpenWeather.recyclerView);
                                                                // The listener reads typeDialog only when clicked,
                                                                // which is after the assignment a few lines below.
                                                                this.binding.fgPreviewBtnType.setOnClickListener(new TypeDialogClickListener(this));
                                                                // The fragment opens on the current-weather view.
                                                                showTab(0);
                                                                this.typeDialog = new TypeDialog(this.activity, this);
                                                                return this.binding.rootView;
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
        // Reached when any nested lookup returns null; i names the view that was missing.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The only return value in this method is false. When group one's selection differs from the
     * current source, it shows the promotion and then starts a source switch. Group one alone is
     * enough because the three groups hold the same selection.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean isProgressEnabled() {
        if (this.selectionCallbackOne.selected != CityRepository.currentDataSource()) {
            PromotionFunctionManager.showPromotion(this.activity, null, true);
            int i = this.selectionCallbackOne.selected;
            // The flag is set before the task is queued, so it is already true by the time the
            // executor can run SwitchSourceTask.
            CityRepository.loading = true;
            WeatherDataConfig.executor.execute(new SwitchSourceTask(i));
        }
        return false;
    }

    /**
     * Removes updateCallback under the lock on updateCallbacks. This throws if callbacks are being
     * dispatched, so it must not run from inside a callback.
     */
    @Override
    public void onHide() {
        WeatherData weatherData = this.weatherManager;
        WeatherData.UpdateCallback callback = this.updateCallback;
        if (callback != null) {
            synchronized (weatherData.updateCallbacks) {
                if (weatherData.dispatching) {
                    throw new ConcurrentModificationException("\u4e0d\u5141\u8bb8\u5728UpdateDataCallback\u56de\u8c03\u4e2d\u6dfb\u52a0\u6216\u5220\u9664UpdateDataCallback");
                }
                weatherData.updateCallbacks.remove(callback);
            }
        }
        // Hides the type dialog so it does not stay open while the fragment is hidden.
        this.typeDialog.hide();
    }

    /**
     * Registers updateCallback under the same lock and dispatch rule as onHide, then redraws at
     * once so data that is already loaded appears before any callback arrives.
     */
    @Override
    public void onShow() {
        WeatherData weatherData = this.weatherManager;
        WeatherData.UpdateCallback callback = this.updateCallback;
        if (callback != null) {
            synchronized (weatherData.updateCallbacks) {
                if (weatherData.dispatching) {
                    throw new ConcurrentModificationException("\u4e0d\u5141\u8bb8\u5728UpdateDataCallback\u56de\u8c03\u4e2d\u6dfb\u52a0\u6216\u5220\u9664UpdateDataCallback");
                }
                weatherData.updateCallbacks.add(callback);
            }
        }
        refreshAll();
    }

    /**
     * Clones the images while holding the lock, then binds from the copy so the UI work runs
     * outside the lock. A key with no entry returns null, which makes bindWeatherPanel show that
     * source's loading state.
     */
    public void refreshAll() {
        WeatherData weatherData = this.weatherManager;
        SparseArray<PreviewImage> previewImages;
        synchronized (weatherData.previewImages) {
            previewImages = weatherData.previewImages.clone();
        }
        bindWeatherPanel(previewImages.get(2), this.binding.currentWorldWeatherOnline, this.worldAdapter, this.worldDailyAdapter);
        bindWeatherPanel(previewImages.get(3), this.binding.currentWeatherBit, this.weatherBitAdapter, this.weatherBitDailyAdapter);
        bindWeatherPanel(previewImages.get(4), this.binding.currentOpenWeather, this.openAdapter, this.openDailyAdapter);
    }

    /**
     * 0 selects the current view, 1 the hourly view and 2 the daily view. Any other value leaves
     * the title unchanged and hides all nine panels; for example, 3 sets every panel to GONE.
     */
    public void showTab(int i) {
        if (i == 0) {
            this.binding.fgPreviewTvType.setText(R.string.w_CurrentWeather_title);
        } else if (i == 1) {
            this.binding.fgPreviewTvType.setText(R.string.w_Hourly_HourlyForecast);
        } else if (i == 2) {
            this.binding.fgPreviewTvType.setText(R.string.w_Daily_DailyForecast);
        }
        this.binding.currentWorldWeatherOnline.getRoot().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        this.binding.currentWeatherBit.getRoot().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        this.binding.currentOpenWeather.getRoot().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        this.binding.hourlyWorldWeatherOnline.getRoot().setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        this.binding.hourlyWeatherBit.getRoot().setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        this.binding.hourlyOpenWeather.getRoot().setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        this.binding.dailyWorldWeatherOnline.getRoot().setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        this.binding.dailyWeatherBit.getRoot().setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        this.binding.dailyOpenWeather.getRoot().setVisibility(i != 2 ? View.GONE : View.VISIBLE);
    }
}
