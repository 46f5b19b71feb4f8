/*
 * Shared base for the small detail cards: it inflates one card layout, binds its views and sends
 * taps on the card to the trend screen. bind stores the city's WeatherData and calls refresh,
 * which picks the latest hourly and daily forecasts and compares each with the one last drawn.
 * Only then does it call the subclass's bindCurrentWeather or bindDailyForecast. Subclasses fill
 * the bound views through the title, value and key helpers.
 */
package app.card;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.binding.DayPanelBinding;
import com.airbnb.lottie.LottieAnimationView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.data.WeatherData;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;
import util.ViewFinder;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Objects;

import weather.radar.live.R;

public abstract class WeatherDetailCardHolder extends WeatherCardViewHolder {
    /**
     * Set once in the constructor; every view helper writes through it.
     */
    public DayPanelBinding binding;
    /**
     * Null until the first bind, and refresh does nothing while it is null.
     */
    public WeatherData cityData;
    /**
     * Both start as fresh Objects so the first refresh differs from them even when the forecast
     * found is null. After that they hold the last forecast handed to the subclass, or null.
     */
    public Object lastCurrent = new Object();
    public Object lastDaily = new Object();
    /**
     * True only inside bind when consumeChange reports a change; it makes refresh rebind even if
     * the forecasts equal the last ones.
     */
    public boolean forceRefresh = false;

    /**
     * Called from refresh only with a non-null forecast that differs from the last one, or when
     * the rebind is forced.
     */
    public abstract void bindCurrentWeather(HourlyForecast hourlyForecast);

    public abstract void bindDailyForecast(DailyWeather dailyWeather);

    public WeatherDetailCardHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment) {
        // The layout is inflated without attaching it to the parent, and bindCard throws if any
        // expected view is missing.
        this(bindCard(layoutInflater.inflate(R.layout.fragment_weather_holder_card, viewGroup, false)), mainActivity, weatherPagerFragment);
    }

    private WeatherDetailCardHolder(DayPanelBinding cardBinding, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment) {
        super(cardBinding, mainActivity, weatherPagerFragment);
        this.binding = cardBinding;
        // A tap anywhere on the card opens the trend screen for this card's city.
        cardBinding.rootLayout().setOnClickListener(new DetailCardClickListener(this));
    }

    // Looks up every card view and reports the first one missing from the layout.
    private static DayPanelBinding bindCard(View view) {
        // id is advanced before each lookup, so when a lookup returns null, id still names that
        // view. For example, a missing Lottie view leaves id at holder_card_LottieAnimationView
        // for the exception message.
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
        if (guideline != null) {
            id = R.id.holder_card_line_divider;
            View divider = ViewBindings.findChildViewById(view, R.id.holder_card_line_divider);
            if (divider != null) {
                id = R.id.holder_card_LottieAnimationView;
                LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.holder_card_LottieAnimationView);
                if (lottieView != null) {
                    id = R.id.holder_card_tv_key_1;
                    MarqueeTextView keyOne = (MarqueeTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_key_1);
                    if (keyOne != null) {
                        id = R.id.holder_card_tv_key_2;
                        MarqueeTextView keyTwo = (MarqueeTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_key_2);
                        if (keyTwo != null) {
                            id = R.id.holder_card_tv_value;
                            FontScaleTextView value = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value);
                            if (value != null) {
                                id = R.id.holder_card_tv_value_1;
                                FontScaleTextView valueOne = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value_1);
                                if (valueOne != null) {
                                    id = R.id.holder_card_tv_value_2;
                                    FontScaleTextView valueTwo = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value_2);
                                    if (valueTwo != null) {
                                        id = R.id.holder_card_tv_value_ANCHOR;
                                        FontScaleTextView valueAnchor = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value_ANCHOR);
                                        if (valueAnchor != null) {
                                            id = R.id.holder_card_tv_value_unit;
                                            FontScaleTextView valueUnit = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value_unit);
                                            if (valueUnit != null) {
                                                id = R.id.holder_card_tv_value_unit_ANCHOR;
                                                FontScaleTextView valueUnitAnchor = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_card_tv_value_unit_ANCHOR);
                                                if (valueUnitAnchor != null) {
                                                    id = R.id.holder_tv_title;
                                                    FontScaleTextView title = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_tv_title);
                                                    if (title != null) {
                                                        return new DayPanelBinding((ConstraintLayout) view, guideline, divider,
                                                                lottieView, keyOne, keyTwo, value, valueOne, valueTwo, valueAnchor,
                                                                valueUnit, valueUnitAnchor, title);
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
        // getResourceName gives the full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bind(WeatherData weatherData) {
        // The change flag is read before refresh and cleared after it, so only this call forces a
        // rebind; later refreshes from setLayoutMode compare normally.
        this.forceRefresh = consumeChange();
        this.cityData = weatherData;
        refresh();
        this.forceRefresh = false;
    }

    @Override
    public final int getItemKind() {
        // Every detail card reports this kind, while the promotion card reports 0.
        return 8;
    }

    @Override
    public final void setLayoutMode(int mode) {
        // Only modes with the bit of value 8 set redraw the card: mode 12 (8 | 4) refreshes and
        // mode 4 doesn't. Even then, refresh skips unchanged forecasts.
        if ((mode & 8) != 0) {
            refresh();
        }
    }

    @Override
    public final void setSelectedState(boolean selected) {
    }

    /**
     * A repeat count of -1 makes the Lottie animation loop until stopped; calling this again swaps
     * the file and restarts playback.
     */
    public final void playAnimation2(String str) {
        ((LottieAnimationView) this.binding.lottieView).setAnimation(str);
        ((LottieAnimationView) this.binding.lottieView).setRepeatCount(-1);
        ((LottieAnimationView) this.binding.lottieView).playAnimation();
    }

    public final void setTitle(int titleRes) {
        ((FontScaleTextView) this.binding.titleText).setText(titleRes);
    }

    /**
     * The precipitation fallback in MultiDetailCard passes null for unit, which a TextView shows
     * as empty.
     */
    public final void setValueWithUnit(String value, String unit) {
        ((FontScaleTextView) this.binding.valueText).setText(value);
        ((FontScaleTextView) this.binding.unitText).setText(unit);
    }

    /**
     * Each key row pairs a label from a string resource with a formatted value.
     */
    public final void setKeyOne(int labelRes, String str) {
        ((MarqueeTextView) this.binding.keyOneLabel).setText(labelRes);
        ((FontScaleTextView) this.binding.keyOneValue).setText(str);
    }

    public final void setKeyTwo(int labelRes, String str) {
        ((MarqueeTextView) this.binding.keyTwoLabel).setText(labelRes);
        ((FontScaleTextView) this.binding.keyTwoValue).setText(str);
    }

    /**
     * The hourly and daily parts run independently, so one can redraw while the other is skipped.
     */
    public final void refresh() {
        WeatherData weatherData = this.cityData;
        if (weatherData != null) {
            // The query's first hourly forecast is preferred. Failing that, takeRecent with count
            // 1 on the owner's hourly list supplies one, or null when it returns empty.
            HourlyForecast firstDailyForecast = weatherData.cityQuery.getFirstHourlyForecast();
            if (firstDailyForecast == null) {
                ArrayList takeRecent = WeatherData.WeatherQuery.takeRecent(this.cityData.cityQuery.owner.getHourlyForecasts(), 1);
                firstDailyForecast = takeRecent.isEmpty() ? null : (HourlyForecast) takeRecent.get(0);
            }
            // Redraw only when equals finds a different forecast, or when bind forces it.
            if (!Objects.equals(firstDailyForecast, this.lastCurrent) || this.forceRefresh) {
                // The value is stored before the null check, so a null forecast is remembered too
                // and a second null causes no work.
                this.lastCurrent = firstDailyForecast;
                if (firstDailyForecast != null) {
                    bindCurrentWeather(firstDailyForecast);
                    // The hidden anchor views keep the widest of the candidate texts.
                    float maxWidth = 0.0f;
                    // Candidates are measured in the order visibility, wind, precipitation,
                    // temperature, each as number plus unit with the anchors' own paints, and the
                    // widest is written into the anchors. For example, widths 40, 55, 30 and 48
                    // leave the wind text there.
                    Paint paint = ((FontScaleTextView) this.binding.valueAnchor).getPaint();
                    Paint paint2 = ((FontScaleTextView) this.binding.unitAnchor).getPaint();
                    WeatherDetail visibilityDetail = firstDailyForecast.getDetail(22);
                    if (visibilityDetail != null) {
                        String[] splitNumberUnit = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(visibilityDetail));
                        float width = paint.measureText(splitNumberUnit[0]) + paint2.measureText(splitNumberUnit[1]);
                        // The first candidate only needs a positive width to win, since maxWidth
                        // starts at 0.
                        if (0.0f < width) {
                            ((FontScaleTextView) this.binding.valueAnchor).setText(splitNumberUnit[0]);
                            ((FontScaleTextView) this.binding.unitAnchor).setText(splitNumberUnit[1]);
                            maxWidth = width;
                        }
                    }
                    WeatherDetail windDetail = firstDailyForecast.getDetail(13);
                    if (windDetail != null) {
                        String[] splitNumberUnit2 = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(windDetail));
                        float width = paint.measureText(splitNumberUnit2[0]) + paint2.measureText(splitNumberUnit2[1]);
                        if (maxWidth < width) {
                            ((FontScaleTextView) this.binding.valueAnchor).setText(splitNumberUnit2[0]);
                            ((FontScaleTextView) this.binding.unitAnchor).setText(splitNumberUnit2[1]);
                            maxWidth = width;
                        }
                    }
                    WeatherDetail precipitationDetail = firstDailyForecast.getDetail(25);
                    if (precipitationDetail != null) {
                        String[] splitNumberUnit3 = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(precipitationDetail));
                        float width = paint.measureText(splitNumberUnit3[0]) + paint2.measureText(splitNumberUnit3[1]);
                        if (maxWidth < width) {
                            ((FontScaleTextView) this.binding.valueAnchor).setText(splitNumberUnit3[0]);
                            ((FontScaleTextView) this.binding.unitAnchor).setText(splitNumberUnit3[1]);
                            maxWidth = width;
                        }
                    } else {
                        // With no precipitation detail, the percent probability is measured alone
                        // and the unit anchor is cleared, matching the value MultiDetailCard shows
                        // in that case.
                        String formatPercent = UnitFormatter.formatPercent(firstDailyForecast.precipitationProbability);
                        float width = paint.measureText(formatPercent);
                        if (maxWidth < width) {
                            ((FontScaleTextView) this.binding.valueAnchor).setText(formatPercent);
                            ((FontScaleTextView) this.binding.unitAnchor).setText("");
                            maxWidth = width;
                        }
                    }
                    // Temperature is measured with the value paint only, as TemperatureCard shows
                    // it with an empty unit.
                    String formatTemperature = UnitFormatter.formatTemperature(firstDailyForecast.temperature, false);
                    if (maxWidth < paint.measureText(formatTemperature)) {
                        ((FontScaleTextView) this.binding.valueAnchor).setText(formatTemperature);
                        ((FontScaleTextView) this.binding.unitAnchor).setText("");
                    }
                }
            }
            // The daily forecast goes through the same steps (prefer the query, fall back to the
            // list, compare with the last one), using lastDaily as its memory.
            DailyWeather daily = this.cityData.cityQuery.getFirstDailyForecast();
            if (daily == null) {
                ArrayList takeRecent2 = WeatherData.WeatherQuery.takeRecent(this.cityData.cityQuery.owner.getDailyForecasts(), 1);
                daily = takeRecent2.isEmpty() ? null : (DailyWeather) takeRecent2.get(0);
            }
            if (!Objects.equals(daily, this.lastDaily) || this.forceRefresh) {
                this.lastDaily = daily;
                if (daily != null) {
                    bindDailyForecast(daily);
                }
            }
        }
    }
}
