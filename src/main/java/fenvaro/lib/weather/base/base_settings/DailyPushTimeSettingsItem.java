/*
 * Offers fixed push times and stores the picked one as the string that
 * WeatherServiceBase.checkDailyPush reads back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class DailyPushTimeSettingsItem extends SettingsItemView {
    public static final String[] TIMES = {"06:00", "07:00", "08:00", "09:00", "10:00", "18:00", "20:00"};

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_daily_push;
    }

    @Override
    public String[] getChoices() {
        return TIMES;
    }

    @Override
    public int getSelected() {
        // String.valueOf turns a null time into "null". That, like any time outside TIMES, gives
        // indexOf -1, so the row shows no value.
        return java.util.Arrays.asList(TIMES).indexOf(String.valueOf(DeviceUtils.PrivacyCallbacks.getPushTime()));
    }

    @Override
    public void onSelected(int which) {
        DeviceUtils.PrivacyCallbacks.setPushTime(TIMES[which]);
    }
}
