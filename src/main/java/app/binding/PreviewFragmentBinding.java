/*
 * Groups the preview page's views, with a nested binding for each of nine panels: current, hourly
 * and daily for each of three sources. Each panel binding is built separately and handed in
 * through the constructor, which only stores the references. getRoot returns the ConstraintLayout
 * that contains them all.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.ToolbarBinding;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * Binding of fragment_preview: the current, hourly and daily panels of the three sources, the OK
 * and type buttons and the toolbar.
 */
public final class PreviewFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The current panels reuse WeatherPagerBinding. Its bind method fills the preview source panel
     * fields (radio button, source name, description, temperature, icon and range), and the other
     * fields of those instances stay null.
     */
    public final WeatherPagerBinding currentOpenWeather;
    public final WeatherPagerBinding currentWeatherBit;
    public final WeatherPagerBinding currentWorldWeatherOnline;
    public final PreviewDialogBinding dailyOpenWeather;
    public final PreviewDialogBinding dailyWeatherBit;
    public final PreviewDialogBinding dailyWorldWeatherOnline;
    /**
     * fgPreviewBtnType is a whole ConstraintLayout used as the type button, with fgPreviewTvType
     * as its text. fgPreviewBtnOk is a single text view.
     */
    public final FontScaleTextView fgPreviewBtnOk;
    public final ConstraintLayout fgPreviewBtnType;
    public final FontScaleTextView fgPreviewTvType;
    /**
     * The hourly panels use the same binding type as the daily panels declared above.
     */
    public final PreviewDialogBinding hourlyOpenWeather;
    public final PreviewDialogBinding hourlyWeatherBit;
    public final PreviewDialogBinding hourlyWorldWeatherOnline;
    public final ToolbarBinding toolbar;

    public PreviewFragmentBinding(ConstraintLayout rootView, WeatherPagerBinding currentOpenWeather,
                                  WeatherPagerBinding currentWeatherBit, WeatherPagerBinding currentWorldWeatherOnline,
                                  PreviewDialogBinding dailyOpenWeather, PreviewDialogBinding dailyWeatherBit,
                                  PreviewDialogBinding dailyWorldWeatherOnline, FontScaleTextView fgPreviewBtnOk,
                                  ConstraintLayout fgPreviewBtnType, FontScaleTextView fgPreviewTvType,
                                  PreviewDialogBinding hourlyOpenWeather, PreviewDialogBinding hourlyWeatherBit,
                                  PreviewDialogBinding hourlyWorldWeatherOnline, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.currentOpenWeather = currentOpenWeather;
        this.currentWeatherBit = currentWeatherBit;
        this.currentWorldWeatherOnline = currentWorldWeatherOnline;
        this.dailyOpenWeather = dailyOpenWeather;
        this.dailyWeatherBit = dailyWeatherBit;
        this.dailyWorldWeatherOnline = dailyWorldWeatherOnline;
        this.fgPreviewBtnOk = fgPreviewBtnOk;
        this.fgPreviewBtnType = fgPreviewBtnType;
        this.fgPreviewTvType = fgPreviewTvType;
        this.hourlyOpenWeather = hourlyOpenWeather;
        this.hourlyWeatherBit = hourlyWeatherBit;
        this.hourlyWorldWeatherOnline = hourlyWorldWeatherOnline;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
