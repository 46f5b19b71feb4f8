/*
 * Runs the weather service that reacts to data changes and shows weather alerts and a daily
 * forecast summary as overlay dialogs above other apps. initWeatherData registers a ChangeNotifier
 * listener that resumes the base service's modules on each change, and cancelUpdates removes that
 * same listener. sendAlert and sendNotification inflate layouts and fill them from a WeatherData
 * and its city. Each then shows a dialog whose button opens the app for that city, and sendAlert
 * also records that the alert was shown. startWeatherService chooses how to start the service
 * based on API level and whether the app is in the foreground.
 */
package fenvaro.app.weather.weather14.ui.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;
import ixsanix.app.weather.base.entities.WeatherAlertEntity;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.app.weather.weather14.App;
import fenvaro.app.weather.weather14.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.app.weather.weather_14.MainActivity;

import app.data.WeatherData;
import weatherlib.app.base.data.settings.WeatherSettings;
import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherlib.app.base.data.utils.TemperatureUtils;
import weatherlib.app.base.ui.common.ChangeNotifier;
import accu.mapper.WeatherIconMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import weather.radar.live.R;

public class MainWeatherService extends WeatherServiceBase {
    public static final String TAG3 = MainWeatherService.class.getSimpleName();

    /**
     * Held in a final field so cancelUpdates removes the same instance that initWeatherData added.
     */
    public final ChangeNotifier.ChangeListener updateListener = new ChangeNotifier.ChangeListener() {
        @Override
        public void onChanged() {
            refreshService(MainWeatherService.this);
        }
    };

    public static void refreshService(MainWeatherService service) {
        service.resumeModules();
    }

    /**
     * A null context does nothing. On Android 8+, if the app is in the background and settings do
     * not allow foreground starts, no service is started.
     */
    public static void startWeatherService(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // In the background only a foreground service may be started, and only when allowed
            if (isAppInForeground(context)) {
                context.startService(new Intent(context, MainWeatherService.class));
            } else if (WeatherSettings.canStartForegroundService()) {
                context.startForegroundService(new Intent(context, MainWeatherService.class));
            }
        } else {
            context.startService(new Intent(context, MainWeatherService.class));
        }
    }

    @Override
    public void initWeatherData() {
        ChangeNotifier.addChangeListener(updateListener);
    }

    @Override
    public Intent createIntent(int cityId, int type) {
        // Opens the launcher activity in a fresh task, with the same extras the alert dialog's
        // details button uses.
        Intent intent = new Intent(this, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("launchTo", 8);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    @Override
    public Intent createIntent(int cityId) {
        // SINGLE_TOP reuses MainActivity when it is already at the top of its task instead of
        // stacking a copy.
        return new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("cityId", cityId);
    }

    @Override
    public void cancelUpdates() {
        ChangeNotifier.removeChangeListener(updateListener);
    }

    @Override
    public boolean isUpdateEnabled() {
        return false;
    }

    @Override
    public void sendAlert(WeatherData mainWeatherData, WeatherAlertEntity alert) {
        if (mainWeatherData == null || alert == null) {
            return;
        }

        // For example, date pattern "yyyy/MM/dd" gives "yyyy/MM/dd HH:mm" or "yyyy/MM/dd hh:mm a".
        // Locale.US keeps digits and the AM/PM marker in English, and the city's time zone shows
        // times as local to the city.
        SimpleDateFormat sdf = new SimpleDateFormat(WeatherSettings.getDatePattern() + " "
                + (WeatherSettings.is24HourFormat() ? "HH:mm" : "hh:mm a"), Locale.US);
        sdf.setTimeZone(mainWeatherData.getCity().getTimeZone());

        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alert_weather, null);
        AppCompatTextView textView1 = dialogView.findViewById(R.id.dialog_alert_weather_tv_city_name);
        AppCompatTextView textView2 = dialogView.findViewById(R.id.dialog_alert_weather_tv_alert_title);
        AppCompatTextView textView3 = dialogView.findViewById(R.id.dialog_alert_weather_tv_des);

        textView1.setText(mainWeatherData.getCity().getCityName());
        // When App.DEVELOP is set, the alert's debug info is appended to the title.
        textView2.setText(alert.getTitle() + (App.DEVELOP ? " " + alert.getDebugInfo() : ""));

        StringBuilder description = new StringBuilder();
        // An empty or null region falls back to the city name.
        String region = TextUtils.isEmpty(alert.getRegion()) ? mainWeatherData.getCity().getCityName() : alert.getRegion();
        description.append(getString(R.string.w14_Alert_Region)).append(" ").append(region);
        long start = alert.getStartTime();
        // A time of zero means the alert has none, so that line is left out. The end time below
        // works the same way.
        if (start != 0) {
            description.append("\n").append(getString(R.string.w14_Alert_Start)).append(" ")
                    .append(sdf.format(new Date(start)));
        }
        long end = alert.getEndTime();
        if (end != 0) {
            description.append("\n").append(getString(R.string.w14_Alert_End)).append(" ")
                    .append(sdf.format(new Date(end)));
        }
        if (!TextUtils.isEmpty(alert.getPostedBy())) {
            // The regex removes everything from the first "{" to the last "}" in the label, e.g.
            // "Posted by {0}" becomes "Posted by ".
            description.append("\n").append(getString(R.string.w14_Alert_PostedBy).replaceAll("\\{.*\\}", ""))
                    .append(" ").append(alert.getPostedBy());
        }

        textView3.setText(description);
        final AlertDialog dialog =
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(dialogView).create();

        // Without a window the dialog cannot be set up as an overlay. Returning here also leaves
        // the alert unmarked and the last alert time unchanged.
        if (dialog.getWindow() == null) {
            return;
        }
        // A dialog shown from a service has no activity window, so it needs a system overlay type.
        // On Android 8+ this is replaced with TYPE_APPLICATION_OVERLAY below.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.AppTheme_FullScreenDialogFragment_Anim);
        dialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        View mButtonAlertDetails = dialogView.findViewById(R.id.dialog_alert_weather_btn_details);
        final int cityId = mainWeatherData.getCity().getCityId();
        mButtonAlertDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ChangeNotifier reports a throttled click, the tap is ignored and the dialog
                // stays open.
                if (ChangeNotifier.isClickThrottled()){
                    return;
                }
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // and CLEAR_TASK removes any existing task so the launcher starts fresh.
                // notifyFirstModule runs before the launch.
                Intent intent = new Intent(v.getContext().getApplicationContext(), LauncherActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("launchTo", 8);
                intent.putExtra("cityId", cityId);
                MainWeatherService.this.notifyFirstModule();
                v.getContext().getApplicationContext().startActivity(intent);

                dialog.dismiss();
            }
        });

        // Exceptions from show() are caught and ignored so the service keeps running.
        try {
            dialog.show();
        } catch (Throwable ignored) {
        }
        // These lines run even when show() threw, because that exception is caught above.
        WeatherSettings.setLastAlertTime(System.currentTimeMillis());
        mainWeatherData.markAlertShown(alert.getAlertKey());
    }

    @Override
    public void sendNotification(final WeatherData mainWeatherData) {
        if (mainWeatherData == null) {
            return;
        }

        String message = "showDailyPushDialog: weatherData=" + mainWeatherData.getCity().getCityName();
        // Only the first entry of the daily list is used.
        ArrayList<DailyWeatherEntity> dailyForecasts = DailyWeatherUtils.getDailyForecasts(mainWeatherData);
        if (dailyForecasts.isEmpty()) {
            return;
        }

        DailyWeatherEntity dailyWeatherEntity = dailyForecasts.get(0);
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_daily_push, null);
        AppCompatTextView textView1 = dialogView.findViewById(R.id.dialog_daily_push_tv_city_name);
        AppCompatTextView textView2 = dialogView.findViewById(R.id.dialog_daily_push_tv_max);
        AppCompatTextView textView3 = dialogView.findViewById(R.id.dialog_daily_push_tv_min);

        textView1.setText(mainWeatherData.getCity().getCityName());
        textView2.setText(TemperatureUtils.formatTemperature(dailyWeatherEntity.getMaxTemperature(), false));
        textView3.setText(TemperatureUtils.formatTemperature(dailyWeatherEntity.getMinTemperature(), false));

        // Day icon before sunset, night icon afterwards
        int icon = System.currentTimeMillis() < dailyWeatherEntity.getSunsetTime() ?
                dailyWeatherEntity.getDayIconCode() : dailyWeatherEntity.getNightIconCode();

        AppCompatImageView iv = dialogView.findViewById(R.id.dialog_daily_push_iv_icon);
        iv.setImageResource(WeatherIconMapper.getIconResource(icon));

        TextClock tv1 = dialogView.findViewById(R.id.dialog_daily_push_tv_date);
        TextClock tv2 = dialogView.findViewById(R.id.dialog_daily_push_tv_time);

        // TextClock takes a zone id.
        tv1.setTimeZone(mainWeatherData.getCity().getTimeZone().getID());
        tv2.setTimeZone(mainWeatherData.getCity().getTimeZone().getID());

        // The year is removed to keep the date short, e.g. "yyyy/MM/dd" becomes "MM/dd" and
        // "dd/MM/yyyy" becomes "dd/MM". " E" then adds the short weekday name.
        String datePattern = WeatherSettings.getDatePattern().replace("yyyy/", "")
                .replace("/yyyy", "");
        tv1.setFormat12Hour(datePattern + " E");
        tv1.setFormat24Hour(datePattern + " E");

        // Both formats get the same pattern, so the clock follows the app's 24-hour setting rather
        // than the system's. "hh:mma" shows, e.g., "03:05PM".
        tv2.setFormat12Hour(WeatherSettings.is24HourFormat() ? "HH:mm" : "hh:mma");
        tv2.setFormat24Hour(WeatherSettings.is24HourFormat() ? "HH:mm" : "hh:mma");
        LinearLayout linearLayout = dialogView.findViewById(R.id.dialog_daily_push_LinearLayout);
        // Rows are added in call order: feels-like as max/min, precipitation chance in percent, UV
        // index, then wind speed followed directly by direction with no separator.
        addInfoRow(linearLayout, R.drawable.ic_data_temp, R.string.w14_data_feel_like,
                TemperatureUtils.formatTemperature(dailyWeatherEntity.getMaxFeelsLike(), false)
                        + "/" + TemperatureUtils.formatTemperature(dailyWeatherEntity.getMinFeelsLike(), false));
        addInfoRow(linearLayout, R.drawable.ic_data_rain_probability, R.string.w14_data_precipitation,
                TemperatureUtils.getPrecipitationChance(dailyWeatherEntity) + "%");
        addInfoRow(linearLayout, R.drawable.ic_data_uv_index, R.string.w14_data_uv_index,
                dailyWeatherEntity.getUvIndex() + "");
        addInfoRow(linearLayout, R.drawable.ic_data_wind_speed, R.string.w14_data_wind_speed,
                TemperatureUtils.formatWindSpeed(dailyWeatherEntity.getWindSpeed()) + dailyWeatherEntity.getWindDirection());

        final AlertDialog dialog =
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(dialogView).create();
        // Same overlay window setup as in sendAlert.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.AppTheme_FullScreenDialogFragment_Anim);
        dialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        View btn = dialogView.findViewById(R.id.dialog_daily_push_btn_details);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChangeNotifier.isClickThrottled()){
                    return;
                }
                // Unlike the alert button, this uses SINGLE_TOP without CLEAR_TASK, so an existing
                // MainActivity task is kept.
                Intent intent = new Intent(v.getContext().getApplicationContext(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("cityId", mainWeatherData.getCity().getCityId());
                v.getContext().getApplicationContext().startActivity(intent);
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Inflates with attachToRoot false so the row takes its layout params from the LinearLayout,
     * then adds the row at the end.
     */
    public final void addInfoRow(LinearLayout linearLayout, int icon, int titleRes, String data) {
        View child = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_rv_today_holder_list,
                linearLayout, false);
        AppCompatImageView imageView = child.findViewById(R.id.item_rv_today_holder_list_iv_icon);
        AppCompatTextView textView1 = child.findViewById(R.id.item_rv_today_holder_list_tv_key);
        AppCompatTextView textView2 = child.findViewById(R.id.item_rv_today_holder_list_tv_value);

        // The brace placeholder is removed and whitespace trimmed, e.g. "Feels like {0}" becomes
        // "Feels like".
        String key = linearLayout.getResources().getString(titleRes).replaceAll("\\{.*\\}", "").trim();
        textView1.setTextColor(0xFFFFFFFF);
        imageView.setImageResource(icon);
        textView1.setText(key);
        textView2.setText(data);

        linearLayout.addView(child);
    }
}
