/*
 * Renders the top weather card: current temperature, description, a detail line, today's high and
 * low, mini forecasts for the next two days, a daily summary, an air quality chip, an alert banner
 * and a looping condition animation. bind stores the WeatherData and runs updateCurrent,
 * updateAirIndex and updateSecondary in turn, with forceRefresh taken from consumeChange, so a
 * forced redraw lasts for one bind only. setLayoutMode reruns the same updaters selectively from
 * bit flags. Each section keeps the last value it showed in a field that starts as a fresh Object
 * sentinel, so the first pass always draws and later passes skip sections whose data is unchanged.
 */
package app.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.app.weather.weather_14.cos_view.WeatherAnimView;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

import weather.radar.live.R;

import weather.scene.AirQualitySceneFragment;
import app.binding.CurveBinding;
import app.binding.HolderTopBinding;
import app.data.WeatherData;
import app.dialog.WeatherDetailDialog;
import app.loading.BaseLoadingFragment;
import app.model.AirQuality;
import app.model.DailyWeather;
import app.model.Earthquake;
import app.model.HourlyForecast;
import app.model.WeatherAlert;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import settings.DeviceUtils;
import util.ViewFinder;

public final class CurrentConditionsCard extends WeatherCardViewHolder {

  public final HolderTopBinding binding;

  public WeatherData weatherData;

  /**
   * True only during a bind whose consumeChange returned true; it makes every section in
   * updateCurrent redraw even when its cached value matches, and it is cleared before bind
   * returns.
   */
  public boolean forceRefresh;

  /**
   * Raw animation resource replayed at the end of each bind; it stays the cloudy clip until a
   * non-null current forecast supplies one through getForegroundMp4.
   */
  public int animRes = R.raw.cloudy;

  /**
   * Each last-value field starts as a private sentinel that equals nothing, not even null, so the
   * first comparison always differs and the section is drawn once even when its data is null.
   */
  public Object lastCurrentCondition = new Object();

  public Object lastDailyForecast = new Object();

  /**
   * Holds the forecast currently shown in the second-day view, or null; the click listener reads
   * it, so it must change whenever that view changes.
   */
  public Object secondDay = new Object();

  public Object thirdDay = new Object();

  public Object lastDescription = new Object();

  /**
   * The weekday formatter's locale is fixed at construction, while its time zone is reset on every
   * updateCurrent call.
   */
  public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE", UnitFormatter.getCurrentLocale());

  /**
   * The date pattern comes from device settings at construction and is reapplied only during a
   * forced refresh.
   */
  public final SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getDatePattern(), Locale.US);

  public CurrentConditionsCard(HolderTopBinding binding, MainActivity activity,
                               WeatherPagerFragment searchResultType) {
    super(binding, activity, searchResultType);
    this.binding = binding;

    ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin = 0;

    ((WeatherAnimView) this.binding.weatherAnim).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        // When the animation's bottom ends above the temperature text, it is shifted down by half
        // the gap: a bottom of 300 and a text top of 340 give a translation of 20 px. Touching or
        // overlapping resets the shift to 0.
        int vTop = ((FontScaleTextView) CurrentConditionsCard.this.binding.temperatureText).getTop();
        if (bottom >= vTop) {
          ((WeatherAnimView) CurrentConditionsCard.this.binding.weatherAnim).setTranslationY(0);
        } else {
          ((WeatherAnimView) CurrentConditionsCard.this.binding.weatherAnim).setTranslationY((vTop - bottom) / 2f);
        }
      }
    });
    ((WeatherAnimView) this.binding.weatherAnim).onCreate(Executors.newSingleThreadExecutor(), fragment.getLifecycle());

    // Temperature and description share one listener that opens the current-conditions screen;
    // weatherData is read at click time, so the city is the one most recently bound.
    View.OnClickListener onCityClickListener = v -> {
      // Every listener here returns early while isRapidCall reports true.
      if (ViewInflater.isRapidCall()) return;
      this.activity.showFragment(this.activity.createCurrentFragment(weatherData.cityData.cityId));
    };
    ((FontScaleTextView) this.binding.temperatureText).setOnClickListener(onCityClickListener);
    ((FontScaleTextView) this.binding.descriptionText).setOnClickListener(onCityClickListener);
    ((ConstraintLayout) this.binding.detailCard).setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      new WeatherDetailDialog(this.activity, weatherData).show();
    });
    ((ConstraintLayout) this.binding.airCard).setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      WeatherActivityBase baseActivity = this.activity;
      int cityId = weatherData.cityData.cityId;
      // The air quality screen receives the city id in a Bundle under the key "cityId", which is
      // passed to init before showFragment.
      BaseLoadingFragment<WeatherActivityBase> airFragment = new AirQualitySceneFragment();
      Bundle args = new Bundle();
      args.putInt("cityId", cityId);
      airFragment.init(baseActivity, args);
      baseActivity.showFragment(airFragment);
    });
    ((CurveBinding) this.binding.secondDay).getRootLayout().setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      // The type check ignores clicks while no second-day forecast is shown, because the field
      // then holds null or the sentinel.
      if (secondDay instanceof DailyWeather) {
        DailyWeather data = (DailyWeather) secondDay;
        this.activity.showFragment(this.activity.createDailyFragment(data.cityId, data.time));
      }
    });
    ((CurveBinding) this.binding.thirdDay).getRootLayout().setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      if (thirdDay instanceof DailyWeather) {
        DailyWeather data = (DailyWeather) thirdDay;
        this.activity.showFragment(this.activity.createDailyFragment(data.cityId, data.time));
      }
    });
    ((ConstraintLayout) this.binding.alertCard).setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      // Both kinds of secondary item open the same alert screen; any other value, such as null or
      // the sentinel, does nothing.
      if (lastSecondary instanceof WeatherAlert) {
        this.activity.showFragment(this.activity.createAlertFragment(weatherData.cityData.cityId));
      }
      if (lastSecondary instanceof Earthquake) {
        this.activity.showFragment(this.activity.createAlertFragment(weatherData.cityData.cityId));
      }
    });
  }

  @Override
  public int getItemKind() {
    return 360;
  }

  @Override
  public void bind(WeatherData data) {
    // consumeChange is read once per bind; resetting forceRefresh after the three updaters means
    // later setLayoutMode calls redraw only the sections that changed.
    this.forceRefresh = consumeChange();
    this.weatherData = data;
    updateCurrent();
    updateAirIndex();
    updateSecondary();
    this.forceRefresh = false;
    ((WeatherAnimView) binding.weatherAnim).startPlay(animRes);
  }

  @Override
  public void setSelectedState(boolean selected) {
    if (!selected) {
      ((WeatherAnimView) binding.weatherAnim).stopPlay();
    }
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    // Each bit selects one updater: 8 runs updateCurrent, 0x40 runs updateAirIndex, and 0x20 or
    // 0x100 runs updateSecondary. Bits combine, so 0x48 runs the first two.
    if ((layoutMode & 8) != 0) {
      updateCurrent();
    }
    if ((layoutMode & 0x40) != 0) {
      updateAirIndex();
    }
    if ((layoutMode & 0x20) != 0
        || (layoutMode & 0x100) != 0) {
      updateSecondary();
    }
  }

  public Object lastSecondary = new Object();

  public void updateSecondary() {
    if (weatherData == null) return;
    // A WeatherAlert or an Earthquake fills and shows the banner, and any other value, including
    // null, hides it. Unlike the other sections, the banner ignores forceRefresh.
    Object secondary = weatherData.cityQuery.getNearestEarthquake();
    if (!Objects.equals(lastSecondary, secondary)) {
      lastSecondary = secondary;
      if (secondary instanceof WeatherAlert) {
        WeatherAlert alert = (WeatherAlert) secondary;
        ((FontScaleTextView) binding.alertText).setText(alert.title);
        ((ConstraintLayout) binding.alertCard).setVisibility(View.VISIBLE);
      } else if (secondary instanceof Earthquake) {
        Earthquake eq = (Earthquake) secondary;
        ((FontScaleTextView) binding.alertText).setText(eq.title);
        ((ConstraintLayout) binding.alertCard).setVisibility(View.VISIBLE);
      } else {
        ((ConstraintLayout) binding.alertCard).setVisibility(View.GONE);
      }
    }
  }

  public Object lastAirIndex = new Object();

  public void updateAirIndex() {
    if (weatherData == null) return;
    // The read holds the holder's monitor, which pairs with any code that synchronizes on the same
    // AtomicReference.
    java.util.concurrent.atomic.AtomicReference<AirQuality> holder = weatherData.airQuality;
    Object value;
    synchronized (holder) {
      value = holder.get();
    }
    AirQuality airQuality = (AirQuality) value;
    // A null reading hides the chip; otherwise the label comes from the category and the indicator
    // tint from the color.
    if (!Objects.equals(lastAirIndex, airQuality)) {
      lastAirIndex = airQuality;
      if (airQuality == null) {
        ((ConstraintLayout) binding.airCard).setVisibility(View.GONE);
      } else {
        ((ConstraintLayout) binding.airCard).setVisibility(View.VISIBLE);
        ((FontScaleTextView) binding.airLabel).setText(airQuality.category);
        ((CachedImageView) binding.airIndicator).setColorFilter(airQuality.color);
      }
    }
  }

  @SuppressLint("SetTextI18n")
  public void updateCurrent() {
    if (weatherData == null) return;
    // Both formatters take the bound city's time zone on every call, so weekdays and dates belong
    // to the city rather than the device.
    weekdayFormat.setTimeZone(weatherData.cityData.timeZone);
    dateFormat.setTimeZone(weatherData.cityData.timeZone);
    if (forceRefresh) {
      dateFormat.applyPattern(DeviceUtils.DeviceInfo.getDatePattern());
    }

    HourlyForecast current = weatherData.cityQuery.getFirstHourlyForecast();
    // Redraws when the first hourly forecast changed or a refresh is forced; a null forecast shows
    // dashes and an updating message.
    if (!Objects.equals(current, lastCurrentCondition) || forceRefresh) {
      lastCurrentCondition = current;

      if (current == null) {
        ((FontScaleTextView) binding.temperatureText).setText("--");
        ((FontScaleTextView) binding.descriptionText).setText(R.string.w_common_updating_weather);
        ((FontScaleTextView) binding.descriptionText).setTextColor(activity.getResources().getColor(R.color.text_color_sub));
        ((FontScaleTextView) binding.detailsText).setText("--");
      } else {
        ((FontScaleTextView) binding.temperatureText).setText(UnitFormatter.formatTemperature(current.temperature, false));
        ((FontScaleTextView) binding.descriptionText).setText(current.description);

        ((FontScaleTextView) binding.descriptionText).setTextColor(getConditionColor(current.conditionCode));

        // Three details, fetched by id, feed the detail line: the first is always shown, followed
        // by either the second or the third.
        WeatherDetail firstDetail = current.getDetail(13);
        WeatherDetail secondDetail = current.getDetail(15);
        WeatherDetail thirdDetail = current.getDetail(16);
        String firstText = ViewFinder.formatValue(firstDetail);
        // The second value is replaced by the third one when it is longer than 6 characters
        String extraText;
        // Example: if the second formats to "15 km/h" (7 characters) and a third exists, the third
        // is used, while "9 km/h" (6 characters) keeps the second. A missing second falls back to
        // the third, and with neither the line ends in a space.
        if (secondDetail != null) {
          extraText = ViewFinder.formatValue(secondDetail);
          if (extraText.length() > 6 && thirdDetail != null) {
            extraText = ViewFinder.formatValue(thirdDetail);
          }
        } else if (thirdDetail != null) {
          extraText = ViewFinder.formatValue(thirdDetail);
        } else {
          extraText = "";
        }
        ((FontScaleTextView) binding.detailsText).setText(firstText + " " + extraText);

        // The animation is recomputed from the condition code and started at once; bind replays
        // the same resource afterwards.
        animRes = WeatherAnimView.getForegroundMp4(current.conditionCode);
        ((WeatherAnimView) binding.weatherAnim).startPlay(animRes);
      }
    }

    // High and low come from the first daily forecast, with dashes shown when there is none.
    DailyWeather dailyForecast = weatherData.cityQuery.getFirstDailyForecast();
    if (!Objects.equals(lastDailyForecast, dailyForecast) || forceRefresh) {
      lastDailyForecast = dailyForecast;
      if (dailyForecast == null) {
        ((FontScaleTextView) binding.highText).setText("--");
        ((FontScaleTextView) binding.lowText).setText("--");
      } else {
        ((FontScaleTextView) binding.highText).setText(UnitFormatter.formatTemperature(dailyForecast.maxTemperature, false));
        ((FontScaleTextView) binding.lowText).setText(UnitFormatter.formatTemperature(dailyForecast.minTemperature, false));
      }
    }

    // Entry 0 of the three-day list is skipped: index 1 fills the second-day view and index 2 the
    // third. A list of two therefore hides only the third view, and a list of one hides both.
    ArrayList<DailyWeather> forecasts = weatherData.cityQuery.getDailyList(3);
    DailyWeather secondDayForecast =
        (forecasts.size() >= 2) ? forecasts.get(1) : null;
    if (!Objects.equals(secondDay, secondDayForecast) || forceRefresh) {
      secondDay = secondDayForecast;
      CurveBinding secondBinding = (CurveBinding) binding.secondDay;
      if (secondDayForecast == null) {
        secondBinding.getRootLayout().setVisibility(View.GONE);
      } else {
        secondBinding.getRootLayout().setVisibility(View.VISIBLE);
        ((CachedImageView) secondBinding.iconView).setImageResource(secondDayForecast.dayIconRes);
        ((FontScaleTextView) secondBinding.titleText).setText(weekdayFormat.format(secondDayForecast.time));
        ((FontScaleTextView) secondBinding.switchRecycler).setText("(" + dateFormat.format(secondDayForecast.time) + ")");
        ((FontScaleTextView) secondBinding.nowText).setText(UnitFormatter.formatTemperatureRange(secondDayForecast.maxTemperature, secondDayForecast.minTemperature, false));
        ((FontScaleTextView) secondBinding.switchCompat).setText(UnitFormatter.formatPercent(secondDayForecast.dayPrecipitation));
        // A precipitation chance of 40 or more shows the group, so 40 shows it and 39 hides it.
        if (secondDayForecast.dayPrecipitation >= 40) {
          ((Group) secondBinding.infoButton).setVisibility(View.VISIBLE);
        } else {
          ((Group) secondBinding.infoButton).setVisibility(View.GONE);
        }
      }
    }

    ArrayList<DailyWeather> forecasts2 = weatherData.cityQuery.getDailyList(3);
    DailyWeather thirdDayForecast =
        forecasts2.size() >= 3 ? forecasts2.get(2) : null;
    if (!Objects.equals(thirdDay, thirdDayForecast) || forceRefresh) {
      thirdDay = thirdDayForecast;
      CurveBinding thirdBinding = (CurveBinding) binding.thirdDay;
      if (thirdDayForecast == null) {
        thirdBinding.getRootLayout().setVisibility(View.GONE);
      } else {
        thirdBinding.getRootLayout().setVisibility(View.VISIBLE);
        ((CachedImageView) thirdBinding.iconView).setImageResource(thirdDayForecast.dayIconRes);
        ((FontScaleTextView) thirdBinding.titleText).setText(weekdayFormat.format(thirdDayForecast.time));
        ((FontScaleTextView) thirdBinding.switchRecycler).setText("(" + dateFormat.format(thirdDayForecast.time) + ")");
        ((FontScaleTextView) thirdBinding.nowText).setText(UnitFormatter.formatTemperatureRange(thirdDayForecast.maxTemperature, thirdDayForecast.minTemperature, false));
        ((FontScaleTextView) thirdBinding.switchCompat).setText(UnitFormatter.formatPercent(thirdDayForecast.dayPrecipitation));
        if (thirdDayForecast.dayPrecipitation >= 40) {
          ((Group) thirdBinding.infoButton).setVisibility(View.VISIBLE);
        } else {
          ((Group) thirdBinding.infoButton).setVisibility(View.GONE);
        }
      }
    }

    // The summary comes from the most recent stored daily forecast, taken with takeRecent and a
    // count of 1; an empty list yields null.
    String summary;
    ArrayList<DailyWeather> recentForecasts =
        WeatherData.WeatherQuery.takeRecent(weatherData.cityQuery.owner.getDailyForecasts(), 1);
    if (recentForecasts.isEmpty()) {
      summary = null;
    } else {
      summary = recentForecasts.get(0).summary;
    }
    // Null and empty summaries both hide the group through TextUtils.isEmpty, and this section
    // ignores forceRefresh.
    if (!Objects.equals(lastDescription, summary)) {
      lastDescription = summary;
      if (TextUtils.isEmpty(summary)) {
        ((Group) binding.summaryGroup).setVisibility(View.GONE);
      } else {
        ((Group) binding.summaryGroup).setVisibility(View.VISIBLE);
        ((FontScaleTextView) binding.summaryText).setText(summary);
      }
    }
  }

  @ColorInt
  private int getConditionColor(int conditionCode) {
    // Maps condition codes to ARGB colors for the description text; any code not listed gets the
    // default color.
    switch (conditionCode) {
      case 2:
      case 4:
        return -9921811;
      case 5:
      case 14:
        return -8421505;
      case 6:
        return -14574121;
      case 7:
      case 9:
        return -9868605;
      case 8:
      case 13:
        return -5971727;
      case 10:
        return -5057802;
      case 11:
        return -6980011;
      default:
        return -22528;
    }
  }

}
