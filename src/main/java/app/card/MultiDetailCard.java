/*
 * Detail card that shows one of three current-weather readings, precipitation, visibility or wind,
 * chosen by the type given at construction. The constructor sets the title from type. Each time
 * the base class refresh finds a new hourly forecast it calls bindCurrentWeather, which plays a
 * matching looping animation and fills the big value and two key rows from the forecast's details.
 * Daily data is ignored.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fenvaro.app.weather.weather_14.MainActivity;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;
import util.ViewFinder;
import weather.radar.live.R;

public final class MultiDetailCard extends WeatherDetailCardHolder {
    /**
     * 0 selects precipitation, 1 visibility and 2 wind; the title and the bind switch read it
     * separately, so both must agree for any new value.
     */
    public final int type;

    public MultiDetailCard(LayoutInflater layoutInflater, ViewGroup viewGroup, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment, int type) {
        super(layoutInflater, viewGroup, mainActivity, weatherPagerFragment);
        this.type = type;
        if (type == 1) {
            setTitle(R.string.w_Data_Visibility);
        } else if (type != 2) {
            setTitle(R.string.w_Data_Precipitation);
        } else {
            setTitle(R.string.w_Data_Wind);
        }
    }

    /**
     * Left empty because every field on this card comes from the hourly forecast.
     */
    @Override
    public final void bindDailyForecast(DailyWeather dailyWeather) {
    }

    @Override
    public final void bindCurrentWeather(HourlyForecast hourlyForecast) {
        switch (this.type) {
            case 0: {
                playAnimation2("ic_precipitation.json");
                // Without detail 25 the main value falls back to the precipitation probability as
                // a percent with no unit, the same fallback the base class measures when sizing
                // its anchor text.
                WeatherDetail precipitation = hourlyForecast.getDetail(25);
                if (precipitation != null) {
                    // splitNumberUnit yields the number at index 0 and the unit at index 1, which
                    // are shown in separate views.
                    String[] splitNumberUnit = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(precipitation));
                    setValueWithUnit(splitNumberUnit[0], splitNumberUnit[1]);
                } else {
                    setValueWithUnit(UnitFormatter.formatPercent(hourlyForecast.precipitationProbability), null);
                }
                // Key one always shows the probability, so when detail 25 is missing it repeats
                // the main value.
                setKeyOne(R.string.w_Data_PrecipitationProbability, UnitFormatter.formatPercent(hourlyForecast.precipitationProbability));
                // A missing detail leaves its row untouched, so text from an earlier bind can
                // remain.
                WeatherDetail secondDetail = hourlyForecast.getDetail(21);
                if (secondDetail != null) {
                    setKeyTwo(secondDetail.titleRes, ViewFinder.formatValue(secondDetail));
                }
                return;
            }
            case 1: {
                playAnimation2("ic_visibility.json");
                WeatherDetail visibility = hourlyForecast.getDetail(22);
                // Unlike the precipitation branch, a missing visibility detail leaves the main
                // value unchanged.
                if (visibility != null) {
                    String[] splitNumberUnit = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(visibility));
                    setValueWithUnit(splitNumberUnit[0], splitNumberUnit[1]);
                }
                // Key one prefers detail 23 and falls back to detail 72.
                WeatherDetail firstDetail = hourlyForecast.getDetail(23);
                if (firstDetail != null) {
                    setKeyOne(firstDetail.titleRes, ViewFinder.formatValue(firstDetail));
                } else {
                    WeatherDetail fallbackDetail = hourlyForecast.getDetail(72);
                    if (fallbackDetail != null) {
                        setKeyOne(fallbackDetail.titleRes, ViewFinder.formatValue(fallbackDetail));
                    }
                }
                WeatherDetail secondDetail = hourlyForecast.getDetail(24);
                if (secondDetail != null) {
                    setKeyTwo(secondDetail.titleRes, ViewFinder.formatValue(secondDetail));
                }
                return;
            }
            default: {
                playAnimation2("ic_wind_direction.json");
                // Key one tries detail 15 first, then detail 16.
                WeatherDetail firstDetail = hourlyForecast.getDetail(15);
                if (firstDetail == null) {
                    firstDetail = hourlyForecast.getDetail(16);
                }
                if (firstDetail != null) {
                    setKeyOne(firstDetail.titleRes, ViewFinder.formatValue(firstDetail));
                }
                WeatherDetail secondDetail = hourlyForecast.getDetail(17);
                if (secondDetail != null) {
                    setKeyTwo(secondDetail.titleRes, ViewFinder.formatValue(secondDetail));
                }
                WeatherDetail wind = hourlyForecast.getDetail(13);
                if (wind != null) {
                    String[] splitNumberUnit2 = UnitFormatter.splitNumberUnit(ViewFinder.formatValue(wind));
                    setValueWithUnit(splitNumberUnit2[0], splitNumberUnit2[1]);
                }
                return;
            }
        }
    }
}
