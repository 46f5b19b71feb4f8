/*
 * Detail card for temperature. The current hourly forecast supplies the big value and a looping
 * animation chosen by isCelsius, and the first daily forecast supplies the maximum and minimum in
 * the two key rows. The base class refresh decides when each bind method runs.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fenvaro.app.weather.weather_14.MainActivity;

import settings.DeviceUtils;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import weather.radar.live.R;

public final class TemperatureCard extends WeatherDetailCardHolder {
    public TemperatureCard(LayoutInflater layoutInflater, ViewGroup viewGroup, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment) {
        super(layoutInflater, viewGroup, mainActivity, weatherPagerFragment);
        setTitle(R.string.w_Data_Temperature);
    }

    @Override
    public final void bindCurrentWeather(HourlyForecast hourlyForecast) {
        // The animation file follows the device's unit setting.
        if (DeviceUtils.DeviceInfo.isCelsius()) {
            playAnimation2("ic_feels_like_temperature_c.json");
        } else {
            playAnimation2("ic_feels_like_temperature_f.json");
        }
        // The whole formatted temperature goes in the value view and the unit view is set to
        // empty.
        setValueWithUnit(UnitFormatter.formatTemperature(hourlyForecast.temperature, false), "");
    }

    @Override
    public final void bindDailyForecast(DailyWeather dailyWeather) {
        setKeyOne(R.string.w_Data_MaxTemperature, UnitFormatter.formatTemperature(dailyWeather.maxTemperature, false));
        setKeyTwo(R.string.w_Data_MinTemperature, UnitFormatter.formatTemperature(dailyWeather.minTemperature, false));
    }
}
