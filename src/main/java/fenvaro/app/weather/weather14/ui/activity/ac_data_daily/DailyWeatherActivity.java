/*
 * Shows the daily forecast of one city as a pager with one tab per day, each page filled by
 * PageHolder from that day's DailyWeather. The days list is shared by the adapter and the tab
 * titles, and only reload refills it, then selects the page whose day id matches the one asked
 * for. Day ids are whole days since the epoch from getDailyId, so the same day can be found again
 * after the data changes. onCreate loads once with the "dailyId" extra, and each repository update
 * carrying bit 8 reloads while keeping the day that was on screen.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_daily;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.model.DailyWeather;
import app.model.WeatherDetail;
import app.pro.UnitFormatter;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import util.ViewFinder;
import weathercore.data.CityWeatherRepository;
import weatherlib.app.base.data.utils.DailyWeatherUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import weather.radar.live.R;

/**
 * The daily forecast of one city, one tab per day: day and night icon and description, range,
 * summary and the day's details. The day shown first is the one of the "dailyId" extra (days
 * since the epoch) or of the "time" extra.
 */
public class DailyWeatherActivity extends WeatherActivityBase {
    public CityWeatherRepository cityWeather;
    /**
     * Backs both the pager and the tab titles; any change to it has to be followed by
     * notifyDataSetChanged, as reload does.
     */
    public final ArrayList<DailyWeatherEntity> days = new ArrayList<>();
    public ViewPager2 viewPager;
    public SimpleDateFormat dateFormat;
    /**
     * Each page shows the DailyWeather of the entity at its position in days.
     */
    public final RecyclerView.Adapter<PageHolder> pageAdapter = new RecyclerView.Adapter<PageHolder>() {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(getLayoutInflater().inflate(R.layout.item_daily_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.bind(days.get(position).daily);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    };

    /**
     * Both extras are read back in onCreate; a missing dailyId becomes -1, which matches no day.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId, int dailyId) {
        Intent intent = new Intent(activity, DailyWeatherActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("dailyId", dailyId);
        return intent;
    }

    /**
     * Turns the time into a day id with getDailyId and delegates to the id version.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId, long time, boolean later) {
        return startActivityIntent(activity, cityId, getDailyId(time));
    }

    /**
     * At UTC-8 a local midnight is 08:00 UTC, so time / 86400000 gives n + 0.333 and rounds to n;
     * at UTC+9 it is 15:00 UTC of the day before, n - 0.375, which also rounds to n.
     */
    public static int getDailyId(long time) {
        // The day's time is its local midnight, less than 12 hours from a UTC midnight.
        return (int) Math.round(time / 86400000.0);
    }

    public final CityWeatherRepository.WeatherUpdateListener weatherListener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int code) {
            if ((code & 8) != 0) {
                // Takes the id of the day on screen before the list is replaced; if the current
                // index is past the list, -1 is passed, which matches no day, so reload selects
                // nothing.
                reload(viewPager.getCurrentItem() < days.size() ? getDailyId(days.get(viewPager.getCurrentItem()).getTime()) : -1);
            }
        }

        @Override
        public void onStatusChanged(int code) {
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1; a city that is not found closes the screen before any view or
        // listener is set, which is why onDestroy checks for null.
        cityWeather = CityWeatherRepository.findById(getIntent().getIntExtra("cityId", -1));
        if (cityWeather == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_daily_weather);
        AppCompatImageView back = findViewById(R.id.toolbar_normal_iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AppCompatTextView title = findViewById(R.id.toolbar_normal_tv_title);
        title.setText(getString(R.string.w14_Daily_DailyForecast) + "\u00b7" + cityWeather.getCity().getName());
        // Has to be set before the mediator is attached, since every tab title is formatted with
        // it in the city's time zone.
        dateFormat = DailyWeatherUtils.getDateFormat(cityWeather.getCity().getTimeZone());
        viewPager = findViewById(R.id.ac_daily_ViewPager);
        viewPager.setAdapter(pageAdapter);
        TabLayout tabLayout = findViewById(R.id.ac_daily_TabLayout);
        // The mediator rebuilds the tabs whenever the adapter reports a change, so each reload
        // retitles them from the refreshed days list.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(dateFormat.format(new Date(days.get(position).getTime())));
            }
        }).attach();
        cityWeather.registerListener(weatherListener);
        // The first load selects the requested day; when none matches, the pager stays on its
        // first page.
        reload(getIntent().getIntExtra("dailyId", -1));
    }

    @Override
    public void onDestroy() {
        if (cityWeather != null) {
            cityWeather.unregisterListener(weatherListener);
        }
        super.onDestroy();
    }

    public final void reload(int dailyId) {
        days.clear();
        // The whole list is replaced, so positions from before the call no longer apply; the
        // current day is found again by id below.
        days.addAll(DailyWeatherUtils.getDailyWeatherList(cityWeather));
        pageAdapter.notifyDataSetChanged();
        for (int i = 0; i < days.size(); i++) {
            if (getDailyId(days.get(i).getTime()) == dailyId) {
                // false switches pages without a scroll animation, and break stops at the first
                // matching day.
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * Static, so it keeps no reference to the activity and takes its inflater from the page's own
     * context.
     */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }

        public void bind(DailyWeather daily) {
            ((ImageView) itemView.findViewById(R.id.daily_page_iv_day)).setImageResource(daily.dayIconRes);
            ((TextView) itemView.findViewById(R.id.daily_page_tv_day_desc)).setText(daily.dayDescription);
            ((ImageView) itemView.findViewById(R.id.daily_page_iv_night)).setImageResource(daily.nightIconRes);
            ((TextView) itemView.findViewById(R.id.daily_page_tv_night_desc)).setText(daily.nightDescription);
            ((TextView) itemView.findViewById(R.id.daily_page_tv_range)).setText(
                    UnitFormatter.formatTemperatureRange(daily.minTemperature, daily.maxTemperature, true));
            ((TextView) itemView.findViewById(R.id.daily_page_tv_summary)).setText(daily.summary);
            LinearLayout details = itemView.findViewById(R.id.daily_page_layout_details);
            // Pager holders are reused for other days, so the previous day's rows are removed
            // before the new rows are added.
            details.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (WeatherDetail detail : daily.dayDetails) {
                View row = inflater.inflate(R.layout.item_nowadays_info_plus, details, false);
                ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(detail.iconRes);
                ((TextView) row.findViewById(R.id.tv_main)).setText(detail.titleRes);
                ((TextView) row.findViewById(R.id.tv_value)).setText(ViewFinder.formatValue(detail));
                details.addView(row);
            }
        }
    }
}
