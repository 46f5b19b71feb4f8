/*
 * Shows the UV index in a UvIndexView built over the card's toolbar root, taken from the first
 * hourly forecast with the first daily forecast as fallback. Tapping the card opens the trend
 * screen for the bound city. bind redraws when either forecast changed or consumeChange requested
 * a refresh, and clears the flag before returning.
 */
package app.card;

import android.os.Bundle;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.util.Objects;

import weather.radar.live.R;

import app.data.WeatherData;
import app.hourly.TrendFragment;
import app.loading.BaseLoadingFragment;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;
import app.common.NavItemBinding;
import app.shared.BarBinding;
import app.pro.ViewInflater;
import app.uv.UvIndexView;

public final class UvIndexCard extends WeatherCardViewHolder {

  public WeatherData weatherData;

  /**
   * Both last-value fields start as sentinels, so the first bind always passes the change check.
   */
  public Object lastCurrent = new Object();

  public Object lastDaily = new Object();

  public boolean forceRefresh = false;

  public final UvIndexView uvIndexView;

  public UvIndexCard(NavItemBinding binding, MainActivity activity, WeatherPagerFragment searchResultType) {
    super(binding, activity, searchResultType);
    ((FontScaleTextView) binding.title).setText(R.string.w_UV_Index);
    uvIndexView = new UvIndexView(activity, ((BarBinding) binding.toolbar).getRoot());
    // weatherData is read at click time, so the trend screen opens for the most recently bound
    // city.
    binding.getRoot().setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      //TrendFragment
      BaseLoadingFragment<WeatherActivityBase> detailFragment = new TrendFragment();
      Bundle args = new Bundle();
      args.putInt("cityId", weatherData.cityData.cityId);
      detailFragment.init(this.activity, args);
      this.activity.showFragment(detailFragment);
    });
  }

  @Override
  public int getItemKind() {
    return 8;
  }

  @Override
  public void bind(WeatherData data) {
    this.forceRefresh = consumeChange();
    this.weatherData = data;
    if (this.weatherData != null) {
      HourlyForecast current = weatherData.cityQuery.getFirstHourlyForecast();
      DailyWeather dailyForecast = weatherData.cityQuery.getFirstDailyForecast();
      if (!Objects.equals(current, lastCurrent)
          || !Objects.equals(dailyForecast, lastDaily)
          || forceRefresh) {
        lastCurrent = current;
        lastDaily = dailyForecast;

        // Without a current hourly forecast nothing is updated, even when a daily forecast exists.
        if (current != null) {
          // Detail 32 supplies the index, and the daily forecast is consulted only when the hourly
          // forecast lacks it.
          WeatherDetail uvDetail = current.getDetail(32);
          if (uvDetail != null) {
            int index;
            // Only value type 6 is parsed: the text is read as a double and truncated, so "7.8"
            // gives 7, and any other type shows 0.
            if (uvDetail.valueType == 6) {
              index = (int) Double.parseDouble(uvDetail.value);
            } else {
              index = 0;
            }
            uvIndexView.setIndex(index);
          } else {
            if (dailyForecast != null) {
              uvDetail = dailyForecast.details.get(32);
              // If neither forecast has the detail, the view keeps its previous index.
              if (uvDetail != null) {
                int index;
                if (uvDetail.valueType == 6) {
                  index = (int) Double.parseDouble(uvDetail.value);
                } else {
                  index = 0;
                }
                uvIndexView.setIndex(index);
              }
            }
          }
        }
      }
    }
    this.forceRefresh = false;
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    // do nothing
  }

  @Override
  public void setSelectedState(boolean selected) {
  }

}
