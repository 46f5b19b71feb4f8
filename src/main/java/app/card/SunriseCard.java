/*
 * Shows sunrise and sunset for the bound city from its first daily forecast, redrawing only when
 * that forecast changed or consumeChange requests a refresh. The sun view receives the forecast
 * and a formatter, starts its animation, and returns four strings that fill the card's labels.
 */
package app.card;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.app.weather.weather_14.cos_view.MainSunBridgeView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import weather.radar.live.R;

import app.binding.MainSunBinding;
import app.data.WeatherData;
import app.model.DailyWeather;
import settings.DeviceUtils;

public final class SunriseCard extends WeatherCardViewHolder {

  public final MainSunBinding binding;

  public WeatherData weatherData;

  /**
   * Starts as a sentinel so the first bind always passes the change check.
   */
  public Object lastSunData = new Object();

  public final SimpleDateFormat timeFormat;

  public boolean forceRefresh = false;

  public SunriseCard(MainSunBinding binding, MainActivity activity,
                     WeatherPagerFragment searchResultType) {
    super(binding, activity, searchResultType);
    this.timeFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getHourPattern(), Locale.US);
    this.binding = binding;
    this.binding.wind.setText(R.string.w_SunriseSunset_title);
  }

  @Override
  public int getItemKind() {
    return 8;
  }

  @Override
  public void bind(WeatherData data) {
    this.forceRefresh = consumeChange();
    this.weatherData = data;
    if (weatherData != null) {
      DailyWeather sunData = weatherData.cityQuery.getFirstDailyForecast();
      if (!Objects.equals(sunData, lastSunData) || forceRefresh) {
        lastSunData = sunData;
        // A null forecast is recorded as the last value but leaves the previous display in place.
        if (sunData != null) {
          // Zone and time pattern are set before setData, so the view formats with the city's
          // zone; this replaces the hour pattern set in the constructor.
          timeFormat.setTimeZone(weatherData.cityData.timeZone);
          timeFormat.applyPattern(DeviceUtils.DeviceInfo.getTimePattern());
          ((MainSunBridgeView) binding.sunView).setData(sunData, timeFormat);
          ((MainSunBridgeView) binding.sunView).startAnim();
          // getText is read after setData, and its first four entries fill four labels in order.
          String[] array = ((MainSunBridgeView) binding.sunView).getText();
          binding.lowTemp.setText(array[0]);
          binding.pressure.setText(array[1]);
          binding.title.setText(array[2]);
          binding.highTemp.setText(array[3]);
        }
      }
    }
    this.forceRefresh = false;
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    // ignore
  }

  @Override
  public void setSelectedState(boolean selected) {
  }
}
