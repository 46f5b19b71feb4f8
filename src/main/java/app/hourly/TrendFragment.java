/*
 * Builds a trend screen for one city. onCreateContentView finds the city from the "cityId"
 * argument, reads its hourly and daily forecasts, inflates the layout and fills each row with a
 * curve. Each curve is a BaseCurve subclass that supplies CurveHelper with per-item values, labels
 * and formatted text. Rain and UV rows can hold two curves in two recyclers, switched by
 * listeners. bindCurveRow writes each row header: icon, title with unit, and current value.
 */
package app.hourly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlaceholderFragment;
import app.binding.CurveBinding;
import binding.ToolbarBinding;
import app.data.CityRepository;
import app.data.WeatherData;
import settings.DeviceUtils.DeviceInfo;
import app.loading.FakeContainer;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;
import app.res.DrawableCache;
import util.ViewFinder;
import androidx.viewbinding.ViewBindings;

import chart.CurveHelper;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import weather.radar.live.R;

public class TrendFragment extends PlaceholderFragment {
    /**
     * Fallback city id used when the fragment has no arguments.
     */
    public static final int ZERO = 0;

    /**
     * City looked up in onCreateContentView; stays null when no city matches, and the method then
     * returns without building a view.
     */
    public WeatherData location;
    public CurveBinding binding;

    public ArrayList<HourlyForecast> hourlyList;
    public ArrayList<DailyWeather> dailyList;

    public HourlyForecast currentHourly;
    public DailyWeather currentDaily;

    /**
     * Unlike the other curves, these four are kept as fields; precipitationCurve and the two UV
     * curves stay null when their data is absent.
     */
    public PrecipitationCurve precipitationCurve;
    public ProbabilityCurve probabilityCurve;
    public DailyUvCurve dailyUvCurve;
    public HourlyUvCurve hourlyUvCurve;

    @Nullable
    @Override
    public final View onCreateContentView(@NonNull LayoutInflater inflater, FakeContainer container) {
        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "cityId" and a missing
        // bundle both ask for city 0.
        int cityId = args != null ? args.getInt("cityId") : ZERO;
        location = CityRepository.findCityById(cityId);

        // The lists and current forecasts are only read when the city exists.
        if (location != null) {
            currentHourly = location.cityQuery.getFirstHourlyForecast();
            currentDaily = location.cityQuery.getFirstDailyForecast();
            hourlyList = location.cityQuery.getHourlyList();
            dailyList = location.cityQuery.getDailyList();
        }

        // location is tested first because the list fields are only assigned when it is non-null.
        // After this check every later step may assume non-empty lists and both current forecasts
        // present.
        if (location == null ||
            hourlyList.isEmpty() ||
            dailyList.isEmpty() ||
            currentHourly == null ||
            currentDaily == null) return null;


        // These flags choose which rain and UV curves are built and whether each row's switch is
        // shown. They test only the current hour and current day, not the whole lists.
        boolean hasRain      = currentHourly.getDetail(25) != null;
        boolean hasHourlyUv  = currentHourly.getDetail(32) != null;
        boolean hasDailyUv   = currentDaily.details.get(32) != null;

        // attachToRoot is false, so the view is returned rather than added to container here.
        View root = inflater.inflate(R.layout.fragment_curve, container, false);
        // Each requireChild throws with the resource name if the layout lacks that view, so a
        // layout mismatch fails here rather than later.
        BannerAdsLayout adsLayout = (BannerAdsLayout) requireChild(root, R.id.BannerAdsLayout);
        CurveBinding feelsLikeRow = CurveBinding.bindCurve(requireChild(root, R.id.fg_curve_feel_like));
        CurveBinding rainRow = CurveBinding.bindCurve(requireChild(root, R.id.fg_curve_rain));
        CurveBinding uvRow = CurveBinding.bindCurve(requireChild(root, R.id.fg_curve_uv_index));
        CurveBinding visibilityRow = CurveBinding.bindCurve(requireChild(root, R.id.fg_curve_visibility));
        CurveBinding windRow = CurveBinding.bindCurve(requireChild(root, R.id.fg_curve_wind));
        ToolbarBinding toolbar = ToolbarBinding.bind(requireChild(root, R.id.toolbar));
        // As used below, the binding's fields serve as rows: iconView holds feels-like, nowText
        // wind, recyclerView rain, switchCompat visibility, switchRecycler UV, and titleText the
        // toolbar.
        binding = new CurveBinding((ConstraintLayout) root, adsLayout, feelsLikeRow, rainRow, uvRow,
                visibilityRow, windRow, toolbar, 0);
        // The back button is wired through the base fragment's helper.
        setBackClickListener((CachedImageView) toolbar.backButton);

        ((MarqueeTextView) ((ToolbarBinding) binding.titleText).title).setText(R.string.w_Trend_title);
        ((MarqueeTextView) ((ToolbarBinding) binding.titleText).title).append("·" + location.cityData.cityName);

        // dateFormat uses the hour pattern and labels hourly items; timeFormat uses the short date
        // pattern and labels the daily UV curve. Locale.US keeps the formatted text independent of
        // the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DeviceInfo.getHourPattern(), Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat(DeviceInfo.getShortDatePattern(), Locale.US);
        // Both formats use the city's time zone, so labels show the city's local time rather than
        // the device's.
        dateFormat.setTimeZone(location.cityData.timeZone);
        timeFormat.setTimeZone(location.cityData.timeZone);

        // 체감 온도 곡선
        CurveHelper<HourlyForecast> feelsLikeCurve = new FeelsLikeCurve(activity, dateFormat);
        feelsLikeCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.iconView).recyclerView);
        feelsLikeCurve.setData(hourlyList);

        // The title icon and unit follow the device temperature setting: Celsius gives the C icon
        // and "°C", otherwise the F icon and "°F".
        int currentFeelsLikeIconRes = DeviceInfo.isCelsius() ? R.drawable.ic_ac_curve_title_feels_like_c : R.drawable.ic_ac_curve_title_feels_like_f;
        String currentFeelsLikeUnit = DeviceInfo.isCelsius() ? "°C" : "°F";
        String currentFeelsLike = activity.getString(R.string.w_common_now) + ":" + UnitFormatter.formatTemperature(currentHourly.feelsLike, true);

        bindCurveRow((CurveBinding) binding.iconView, currentFeelsLikeIconRes, R.string.w_Data_FeelsLike, currentFeelsLikeUnit, currentFeelsLike);

        // 바람 곡선
        CurveHelper<HourlyForecast> windCurve = new WindCurve(activity, dateFormat);
        windCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.nowText).recyclerView);
        windCurve.setData(hourlyList);

        // Wind unit codes: 1 gives mph, 2 ms, 3 kt; any other code, including 0, gives kmh.
        String currentWindUnit;
        switch (DeviceInfo.getWindUnit()) {
            default:
                currentWindUnit = "kmh";
                break;
            case 1:
                currentWindUnit = "mph";
                break;
            case 2:
                currentWindUnit = "ms";
                break;
            case 3:
                currentWindUnit = "kt";
        }

        // The current hour must carry detail 13, since its titleRes and value are read without a
        // null check.
        WeatherDetail currentWindSpeed = currentHourly.getDetail(13);
        String windText = activity.getString(R.string.w_common_now) + ":" + ViewFinder.formatValue(currentWindSpeed);
        bindCurveRow((CurveBinding) binding.nowText, R.drawable.ic_ac_curve_title_wind_direction, currentWindSpeed.titleRes, currentWindUnit, windText);

        // The rain-amount curve is built only when the current hour has detail 25; its switch
        // thumb marks the amount view.
        if (hasRain) {
            // 강수량 곡선
            precipitationCurve = new PrecipitationCurve(activity, dateFormat);
            precipitationCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.recyclerView).recyclerView);
            precipitationCurve.setData(hourlyList);

            ((SwitchCompat) ((CurveBinding) binding.recyclerView).switchCompat).setThumbResource(R.drawable.ic_ac_curve_switch_prec_mm);
        }

        // 강수 확률 곡선
        probabilityCurve = new ProbabilityCurve(activity, dateFormat);
        // The probability curve is built in every case, in the rain row's second recycler, so the
        // row always has data even without rain amounts.
        probabilityCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.recyclerView).switchRecycler);
        probabilityCurve.setData(hourlyList);


        // With rain data, the switch is shown and the header shows the current amount with its
        // unit. Without it, the amount recycler is hidden, the probability recycler shown, and the
        // header shows probability with "%".
        if (hasRain) {
            // 강수 라벨 표시
            ((SwitchCompat) ((CurveBinding) binding.recyclerView).switchCompat).setVisibility(View.VISIBLE);

            String unitStr;
            // Precipitation unit codes: 1 gives in, 2 cm; any other value gives mm.
            switch (DeviceInfo.getPrecipitationUnit()) {
                default:
                    unitStr = "mm";
                    break;
                case 1:
                    unitStr = "in";
                    break;
                case 2:
                    unitStr = "cm";
            }

            // Safe to read without a null check because hasRain was computed from this same
            // lookup.
            WeatherDetail precipitation = currentHourly.getDetail(25);
            String precipitationStr = activity.getString(R.string.w_common_now) + ":" + ViewFinder.formatValue(precipitation);

            bindCurveRow((CurveBinding) binding.recyclerView, R.drawable.ic_ac_curve_title_rainfall,
                            precipitation.titleRes, unitStr, precipitationStr);
        } else {
            // 강수 확률 표시
            ((RecyclerView) ((CurveBinding) binding.recyclerView).recyclerView).setVisibility(View.GONE);
            ((RecyclerView) ((CurveBinding) binding.recyclerView).switchRecycler).setVisibility(View.VISIBLE);

            // Uses the hour's probability field directly, so it does not depend on detail 25.
            String precipitationProb = activity.getString(R.string.w_common_now) + ":" +
                    UnitFormatter.formatPercent(currentHourly.precipitationProbability);

            bindCurveRow((CurveBinding) binding.recyclerView, R.drawable.ic_ac_curve_title_rainfall,
                    R.string.w_Data_PrecipitationProbability, "%", precipitationProb);
        }


        // 시정 곡선
        CurveHelper<HourlyForecast> visibilityCurve = new VisibilityCurve(activity, dateFormat);
        visibilityCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.switchCompat).recyclerView);
        visibilityCurve.setData(hourlyList);

        String unitText;
        // Visibility unit codes: 1 gives mi, 2 nl; any other value gives km.
        switch (DeviceInfo.getVisibilityUnit()) {
            default:
                unitText = "km";
                break;
            case 1:
                unitText = "mi";
                break;
            case 2:
                unitText = "nl";
        }

        // The current hour must carry detail 22, because its titleRes is read directly.
        WeatherDetail todayVisibility = currentHourly.getDetail(22);
        String valueText = activity.getString(R.string.w_common_now) + ":" + ViewFinder.formatValue(todayVisibility);

        bindCurveRow((CurveBinding) binding.switchCompat, R.drawable.ic_ac_curve_title_visibility, todayVisibility.titleRes, unitText, valueText);

        //자외선 곡선
        if (hasDailyUv) {
            // Only days that carry detail 32 are plotted, so the curve has no gaps; e.g. seven
            // days with the value on the first five give five points.
            ArrayList<DailyWeather> dailyUvList = new ArrayList<>();
            for (DailyWeather daily : dailyList) {
                WeatherDetail detail = daily.details.get(32);
                if (detail != null) dailyUvList.add(daily);
            }

            // Daily items are labelled with timeFormat, the short date pattern, not the hour
            // pattern.
            dailyUvCurve = new DailyUvCurve(activity, timeFormat);
            dailyUvCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.switchRecycler).recyclerView);
            dailyUvCurve.setData(dailyUvList);

            ((SwitchCompat) ((CurveBinding) binding.switchRecycler).switchCompat).setThumbResource(R.drawable.ic_ac_curve_switch_uv_index_d);
        }

        if (hasHourlyUv) {
            // Same filtering for hours: only hours holding detail 32 become points.
            ArrayList<HourlyForecast> hourlyUvList = new ArrayList<>();
            for (HourlyForecast hourly : hourlyList) {
                WeatherDetail detail = hourly.getDetail(32);
                if (detail != null) hourlyUvList.add(hourly);
            }

            // Hourly UV goes in the UV row's second recycler, beside the daily curve.
            hourlyUvCurve = new HourlyUvCurve(activity, dateFormat);
            hourlyUvCurve.setupRecyclerView((RecyclerView) ((CurveBinding) binding.switchRecycler).switchRecycler);
            hourlyUvCurve.setData(hourlyUvList);
        }

        // The switch is shown only when both UV curves exist; with one curve there is nothing to
        // toggle.
        if (hasDailyUv && hasHourlyUv) {
            ((SwitchCompat) ((CurveBinding) binding.switchRecycler).switchCompat).setVisibility(View.VISIBLE);
        }

        // The header prefers the current hour's value, labelled "now". If the hour lacks it,
        // hasHourlyUv was false, so hasDailyUv must be true and the daily value, labelled "today",
        // is present.
        if (hasDailyUv || hasHourlyUv) {
            WeatherDetail todayUv = currentHourly.getDetail(32);
            String todayUvStr;
            if (todayUv == null) {
                todayUv = currentDaily.details.get(32);
                todayUvStr = activity.getString(R.string.w_Daily_today) + ":" + ViewFinder.formatValue(todayUv);
            } else {
                todayUvStr = activity.getString(R.string.w_common_now) + ":" + ViewFinder.formatValue(todayUv);
            }

            // A null unit leaves the UV title without a bracketed unit.
            bindCurveRow((CurveBinding) binding.switchRecycler, R.drawable.ic_ac_curve_title_uv_index, todayUv.titleRes, null, todayUvStr);
        }



        // 스위치 리스너
        ((SwitchCompat) ((CurveBinding) binding.switchRecycler).switchCompat).setOnCheckedChangeListener(new UvSwitchListener(this));
        ((SwitchCompat) ((CurveBinding) binding.recyclerView).switchCompat).setOnCheckedChangeListener(new RainSwitchListener(this));
        // 현재 상태 아이콘 클릭 리스너(info)
        ((CachedImageView) ((CurveBinding) binding.nowText).infoButton).setVisibility(View.VISIBLE);
        ((CachedImageView) ((CurveBinding) binding.nowText).infoButton).setOnClickListener(new WindInfoClickListener(this));

        ((CachedImageView) ((CurveBinding) binding.switchRecycler).infoButton).setVisibility(View.VISIBLE);
        ((CachedImageView) ((CurveBinding) binding.switchRecycler).infoButton).setOnClickListener(new UvInfoClickListener(this));

        // Switch listeners and the wind and UV info buttons are wired just above, whether or not
        // the matching curves were built.
        return binding.getRootLayout();
    }

    // 필수 뷰를 찾고, 없으면 리소스 이름과 함께 예외를 던진다.
    private static View requireChild(View root, int id) {
        // findChildViewById searches descendants of root for the id.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full package:type/name, so the message names the missing
            // view.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @SuppressLint("SetTextI18n")
    public final void bindCurveRow(
            CurveBinding bind, int iconRes, int titleStrRes,
            @Nullable String weatherUnit, String nowText) {

        ((CachedImageView) bind.iconView).setImageResource(iconRes);
        ((FontScaleTextView) bind.titleText).setText(activity.getText(titleStrRes));
        // Only a non-null unit is appended, e.g. unit "km" adds "(km)" directly after the title
        // text.
        if (weatherUnit != null) ((FontScaleTextView) bind.titleText).append("(" + weatherUnit + ")");

        ((FontScaleTextView) bind.nowText).setText(nowText);
    }

    /**
     * Shared setup for every curve: item height is fixed at 1.4 times the width CurveHelper set,
     * e.g. width 51 gives (int) 71.4 = 71, and the bubble color is white at alpha 0x19.
     */
    public static abstract class BaseCurve<T> extends CurveHelper<T> {

        public BaseCurve(Context context) {
            super(context);

            // 가로*1.4f 로 고정
            itemHeight = (int) (itemWidth * 1.4f);
            bubbleColor = 0x19FFFFFF;
        }
    }

    public static final class PrecipitationCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public PrecipitationCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            // One resource color is used for the curve, its gradient and its points.
            int precipColor = context.getResources().getColor(R.color.curve_color_precitation);
            curveColor = precipColor;
            gradientColor = precipColor;
            pointColor = precipColor;
        }

        @Override
        public final double getValue(HourlyForecast data) {
            // Values come from detail 25 of each hour through ViewFinder.toValue.
            WeatherDetail detail = data.getDetail(25);
            return ViewFinder.toValue(detail);
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        /**
         * Stored values are scaled by unit code: 1 multiplies by 0.0393701 (10 becomes 0.393701),
         * 2 by 0.1, any other code leaves them as is.
         */
        @Override
        public final String formatValue(double value) {
            switch (DeviceInfo.getPrecipitationUnit()) {
                default:
                    value *= 1;
                    break;
                case 1:
                    value *= 0.0393701;
                    break;
                case 2:
                    value *= 0.1;
            }
            return UnitFormatter.formatNumber(value);
        }

        /**
         * Cache for bubble text; the MAX_VALUE start makes the first ordinary value format.
         */
        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            // The text is rebuilt only when the value's tenths bucket changes: 2.34 and 2.38 both
            // give 23 and reuse the cached string.
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = UnitFormatter.formatPrecipitation(value); // ← precip는 별도 함수
            }
            return cachedText;
        }
    }

    /**
     * Plots each hour's precipitation probability as stored, with no unit conversion in this
     * class.
     */
    public static final class ProbabilityCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public ProbabilityCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int precipColor = context.getResources().getColor(R.color.curve_color_precitation);
            curveColor = precipColor;
            gradientColor = precipColor;
            pointColor = precipColor;
        }

        @Override
        public final double getValue(HourlyForecast data) {
            return data.precipitationProbability;
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            // The cache key is the whole number, while the text rounds: 37.2 yields "37%", and a
            // following 37.6 reuses "37%" since both truncate to 37.
            int i = (int) value;
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = String.format(Locale.US, "%.0f%%",value);
            }
            return cachedText;
        }
    }

    /**
     * Plots each hour's detail 22, scaled by the device visibility unit.
     */
    public static final class VisibilityCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public VisibilityCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int visibilityColor = context.getResources().getColor(R.color.curve_color_visibility);
            curveColor = visibilityColor;
            gradientColor = visibilityColor;
            pointColor = visibilityColor;
        }

        @Override
        public final double getValue(HourlyForecast data) {
            WeatherDetail detail = data.getDetail(22);
            return ViewFinder.toValue(detail);
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        @Override
        public final String formatValue(double value) {
            // Unit code 1 multiplies by 0.621371192237 (10 becomes about 6.21), code 2 by
            // 0.5399568 (10 becomes about 5.40); other codes leave the value unchanged.
            switch (DeviceInfo.getVisibilityUnit()) {
                default:
                    value *= 1;
                    break;
                case 1:
                    value *= 0.621371192237;
                    break;
                case 2:
                    value *= 0.5399568;
            }
            return UnitFormatter.formatNumber(value);
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            // Bubble text for visibility is cached per tenths bucket and formatted by
            // UnitFormatter.formatDistance.
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = UnitFormatter.formatDistance(value); // ← 여기서 시정거리 전용 함수
            }
            return cachedText;
        }
    }

    /**
     * Plots each hour's feels-like value with bubbles on, drawing the hour's icon in each bubble.
     */
    public static final class FeelsLikeCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public Drawable icon;

        public FeelsLikeCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int feelsLikeColor = context.getResources().getColor(R.color.curve_color_feel_like);
            curveColor = feelsLikeColor;
            gradientColor = feelsLikeColor;
            pointColor = feelsLikeColor;

            showBubble = true;
        }

        @Override
        public final double getValue(HourlyForecast data) {
            return data.feelsLike;
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        @Override
        public final String formatValue(double value) {
            // Values are converted only for display: with Fahrenheit selected, 20 becomes 20 * 1.8
            // + 32 = 68.
            if (!DeviceInfo.isCelsius()) value = value * 1.8f + 32f;
            return UnitFormatter.formatNumber(value);
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            // The cache key is taken before conversion: 20.04 gives key 200, then converts to
            // 68.072 and shows "68.1" plus the unit text.
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                if (!DeviceInfo.isCelsius()) value = value * 1.8f + 32f;
                cachedText = String.format(Locale.US, "%.1f", value)
                        + UnitFormatter.getTemperatureUnit(false);
            }
            return cachedText;
        }

        /**
         * Holds the resource id of the icon currently in icon; 0 makes the first draw with any
         * nonzero id load it.
         */
        public int lastIconRes = 0;

        @Override
        public final void onDrawBubbleExtra(int index, float value, Canvas canvas, float center, float bottom, float size) {
            // The drawable is fetched from DrawableCache only when the item's icon resource
            // differs from the last one drawn.
            int curIconRes = items.get(index).iconRes;
            if (curIconRes != lastIconRes) {
                lastIconRes = curIconRes;
                icon = DrawableCache.getDrawable(curIconRes);
            }
            ViewFinder.drawCentered(canvas, icon, center, bottom, size, size);
        }
    }

    /**
     * Plots each hour's detail 13 as speed, with bubbles on and an arrow rotated in each bubble.
     */
    public static final class WindCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public final Drawable arrowIcon;

        public WindCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int windColor = context.getResources().getColor(R.color.curve_color_wind);
            curveColor = windColor;
            gradientColor = windColor;
            pointColor = windColor;

            showBubble = true;

            // The arrow drawable is loaded once and reused for every bubble.
            arrowIcon = DrawableCache.getDrawable(R.drawable.ic_ac_curve_cursor_wind);
        }

        @Override
        public final double getValue(HourlyForecast data) {
            WeatherDetail detail = data.getDetail(13);
            return ViewFinder.toValue(detail);
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        @Override
        public final String formatValue(double value) {
            // The speed goes through UnitFormatter.convertSpeed before formatting, so the unit
            // choice is handled there.
            return UnitFormatter.formatNumber(UnitFormatter.convertSpeed(value));
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = UnitFormatter.formatNumber(UnitFormatter.convertSpeed(value));
            }
            return cachedText;
        }

        @Override
        public final void onDrawBubbleExtra(int index, float prevAlpha, Canvas canvas, float x, float y, float size) {
            // The rotation angle comes from detail 14 of the item at index and is passed to
            // canvas.rotate, which takes degrees.
            float degrees = (float) ViewFinder.toValue(items.get(index).getDetail(14));
            if (prevAlpha > 0) {
                float lastDegrees = (float) ViewFinder.toValue(items.get(index).getDetail(14));
                if (degrees - lastDegrees > 180) {
                    lastDegrees += 360;
                } else if (lastDegrees - degrees > 180) {
                    degrees += 360;
                }
                degrees = lastDegrees * prevAlpha + degrees * (1.0f - prevAlpha);
            }

            Drawable icon = arrowIcon;
            // Saving before the rotation and restoring to that count afterwards limits the
            // rotation to this arrow, so later drawing on the canvas is not turned.
            int saveId = canvas.save();
            canvas.rotate(degrees, x, y);
            ViewFinder.drawCentered(canvas, icon, x, y, size, size);
            canvas.restoreToCount(saveId);
        }
    }

    /**
     * Plots hourly detail 32 with one-decimal bubble text and no unit.
     */
    public static final class HourlyUvCurve extends BaseCurve<HourlyForecast> {
        public final SimpleDateFormat dateFormat;

        public HourlyUvCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int uvColor = context.getResources().getColor(R.color.curve_color_uv_index);
            curveColor = uvColor;
            gradientColor = uvColor;
            pointColor = uvColor;
        }

        @Override
        public final double getValue(HourlyForecast data) {
            WeatherDetail detail = data.getDetail(32);
            return ViewFinder.toValue(detail);
        }

        @Override
        public final String getItemLabel(HourlyForecast data) {
            return dateFormat.format(data.time);
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            // Cached per tenths bucket; e.g. 5.26 formats as "5.3", and a following 5.29 reuses
            // that text.
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = String.format(Locale.US, "%.1f", value);
            }
            return cachedText;
        }
    }

    /**
     * Plots detail 32 per day. Its dateFormat receives the fragment's timeFormat, so labels use
     * the short date pattern.
     */
    public static final class DailyUvCurve extends BaseCurve<DailyWeather> {
        public final SimpleDateFormat dateFormat;

        public DailyUvCurve(BaseFragmentActivity context, SimpleDateFormat dateFormat) {
            super(context);
            this.dateFormat = dateFormat;

            int uvColor = context.getResources().getColor(R.color.curve_color_uv_index);
            curveColor = uvColor;
            gradientColor = uvColor;
            pointColor = uvColor;
        }

        @Override
        public final double getValue(DailyWeather data) {
            // Daily values come from the details map rather than getDetail, matching the filter
            // that built the list.
            WeatherDetail detail = data.details.get(32);
            return ViewFinder.toValue(detail);
        }

        @Override
        public final String getItemLabel(DailyWeather data) {
            return dateFormat.format(data.time);
        }

        public int lastTenths = Integer.MAX_VALUE;
        public String cachedText = "";

        @Override
        public final String formatBubbleValue(double value) {
            int i = (int) (value * 10);
            if (i != lastTenths) {
                lastTenths = i;
                cachedText = String.format(Locale.US, "%.1f", value);
            }
            return cachedText;
        }
    }

}
