/*
 * Shows a horizontal strip of up to 24 hourly forecasts, each item with a curve view sharing one
 * TemperatureCurveHelper, plus time, icon, temperature and precipitation chance. The constructor
 * derives the item width from the screen width, measures one pooled view to fix the strip height,
 * and then installs the adapter. bind and setLayoutMode both go through rebuildItems, which loads
 * the same list into curveHelper and the adapter. It redraws only when the first or last forecast
 * changed or consumeChange requested a refresh.
 */
package app.card;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import weather.radar.live.R;

import app.binding.HolderListBinding;
import app.binding.HourlyItemBinding;
import app.data.WeatherData;
import app.hourly.HourlyFragment2;
import app.loading.BaseLoadingFragment;
import app.model.HourlyForecast;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;
import app.pro.ViewPool;
import settings.DeviceUtils;
import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

public final class HourlyCard extends WeatherCardViewHolder {

  public final HolderListBinding binding;

  public WeatherData weatherData;

  /**
   * The first and last shown forecasts start as sentinels that equal nothing, so the first rebuild
   * always runs; only these two ends are ever compared.
   */
  public Object firstItem = new Object();

  public Object lastItem = new Object();

  public boolean forceRefresh;

  public final SimpleDateFormat timeFormat;

  public final float curveStrokeWidth;

  public final float pointRadius;

  public final TemperatureCurveHelper curveHelper;

  public final ViewPool itemViewFactory;

  public final int itemWidth, itemHeight;

  public HourlyCard(HolderListBinding binding, MainActivity activity,
                    WeatherPagerFragment searchResultType) {
    super(binding, activity, searchResultType);
    this.binding = binding;
    this.timeFormat = new SimpleDateFormat(DeviceUtils.DeviceInfo.getHourPattern(), Locale.US);
    this.curveHelper = new TemperatureCurveHelper();

    binding.titleText.setText(R.string.w_Hourly_HourlyForecast);

    DisplayMetrics dm = this.activity.getDisplayMetrics();

    // Two 16 dp side paddings are subtracted from the screen width before it is split among items.
    float horizontalPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16, dm) * 2;
    float availableWidth = dm.widthPixels - horizontalPadding;

    curveStrokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 2, dm);

    pointRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 6, dm);

    int visibleCount;
    // The count starts at 6 on screens wider than 1000 px and at 5 otherwise, then grows until
    // each item is at most 70 dp wide. At 720 px and density 1, 688 px remain and counts 5 to 9
    // all exceed 70 px, so 10 items of 68 px result. At 1080 px and density 3, 6 items of 164 px
    // stay under 210 px.
    if (dm.widthPixels > 1000) {
      visibleCount = 6;
    } else {
      visibleCount = 5;
    }
    while (availableWidth / visibleCount > TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 70, dm)) {
      visibleCount++;
    }
    itemWidth = (int) (availableWidth / visibleCount);
    this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
    this.binding.recyclerView.setHasFixedSize(true);
    this.binding.recyclerView.setItemAnimator(null);

    // The pool is sized to the visible count; the adapter field is already set here because field
    // initializers run before the constructor body.
    this.itemViewFactory = new ViewPool(R.layout.fragment_weather_holder_hourly_item,
        this.binding.recyclerView, visibleCount);
    this.binding.recyclerView.setAdapter(adapter);

    // One pooled view is measured at the exact item width with unconstrained height, and that
    // height becomes the fixed height of the list and of every item created later.
    View bufferedView = itemViewFactory.get();
    bufferedView.measure(
        View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    );
    itemHeight = bufferedView.getMeasuredHeight();
    this.binding.recyclerView.getLayoutParams().height = itemHeight;

    // weatherData is read at click time, so the detail screen opens for the most recently bound
    // city.
    this.binding.moreButton.setOnClickListener(v -> {
      if (ViewInflater.isRapidCall()) return;
      BaseLoadingFragment<MainActivity> detailFragment = new HourlyFragment2();
      Bundle args = new Bundle();
      args.putInt("cityId", weatherData.cityData.cityId);
      detailFragment.init(this.activity, args);
      this.activity.showFragment(detailFragment);
    });
  }

  public final SimpleDataAdapter adapter = new SimpleDataAdapter() {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      DataViewHolder viewHolder = (DataViewHolder) holder;
      HourlyItemBinding binding = (HourlyItemBinding) viewHolder.tag;

      HourlyForecast data = (HourlyForecast) getItem(position);
      viewHolder.payload = data;

      // Every item's curve view shares the curveHelper set in onCreateViewHolder and is given its
      // own list position.
      binding.curveView.setPosition(position);
      binding.temperatureText.setText(UnitFormatter.formatTemperature(data.temperature, false));
      binding.timeText.setText(timeFormat.format(data.time));
      binding.iconView.setImageResource(data.iconRes);
      // The precipitation chance appears at 40 or above; below that, INVISIBLE keeps the group's
      // space in the layout.
      if (data.precipitationProbability >= 40) {
        binding.precipitationText.setText(UnitFormatter.formatPercent(data.precipitationProbability));
        binding.precipitationGroup.setVisibility(View.VISIBLE);
      } else {
        binding.precipitationGroup.setVisibility(View.INVISIBLE);
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Item views come from the pool instead of being inflated here, and are forced to the size
      // computed in the constructor.
      View item = itemViewFactory.get();
      item.getLayoutParams().width = itemWidth;
      item.getLayoutParams().height = itemHeight;
      DataViewHolder holder = new DataViewHolder(item);
      holder.setItemClickListener(clickListener);
      HourlyItemBinding binding = HourlyItemBinding.bind(item);
      holder.tag = binding;

      binding.curveView.setCurveHelper(curveHelper);
      binding.curveView.setCurve(Color.WHITE, curveStrokeWidth);
      binding.curveView.setPoint(true, Color.WHITE, pointRadius);
      return holder;
    }
  };

  /**
   * The payload stored in onBindViewHolder identifies the tapped hour, and the type check ignores
   * holders that have none.
   */
  public final DataViewHolder.OnItemClickListener clickListener = viewHolder -> {
    if (ViewInflater.isRapidCall()) return;
    Object payload = viewHolder.payload;
    if (payload instanceof HourlyForecast) {
      HourlyForecast hourly = (HourlyForecast) payload;
      activity.showFragment(activity.createHourlyFragment(hourly.cityId, hourly.time));
    }
  };

  @Override
  public int getItemKind() {
    return 8;
  }

  @Override
  public void bind(WeatherData data) {
    this.forceRefresh = consumeChange();
    this.weatherData = data;
    rebuildItems();
    this.forceRefresh = false;
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    if ((layoutMode & 8) != 0) {
      rebuildItems();
    }
  }

  public void rebuildItems() {
    if (weatherData == null) return;
    ArrayList<HourlyForecast> forecasts = weatherData.cityQuery.getHourlyList(24);
    if (forecasts.isEmpty()) {
      // Falls back to the most recent stored hourly forecasts.
      forecasts = WeatherData.WeatherQuery.takeRecent(weatherData.cityQuery.owner.getHourlyForecasts(), 24);
    }
    HourlyForecast first = forecasts.isEmpty() ? null : forecasts.get(0);
    HourlyForecast last = forecasts.isEmpty() ? null : forecasts.get(forecasts.size() - 1);
    // Work is skipped when both ends match and no refresh is forced, so a change only in the
    // middle of the list goes undetected.
    if ((Objects.equals(first, firstItem) && Objects.equals(last, lastItem))
        && !forceRefresh) {
      return;
    }
    firstItem = first;
    lastItem = last;
    // The hour pattern and the city's time zone are reapplied before the adapter rebinds, so new
    // items use current settings.
    timeFormat.applyPattern(DeviceUtils.DeviceInfo.getHourPattern());
    timeFormat.setTimeZone(weatherData.cityData.timeZone);
    // Curve data is set before the adapter items, so items bound afterwards find the new values in
    // the helper.
    curveHelper.setData(forecasts, true);
    adapter.setItems(forecasts);
  }

  @Override
  public void setSelectedState(boolean selected) {
  }
}
