/*
 * Action row with no choices: the null list and -1 leave the value text empty, and onClick is
 * overridden, so the base class's choice dialog never opens.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import fenvaro.app.weather.weather14.ui.activity.ac_settings.ac_notification_theme.NotificationThemeActivity;

import weather.radar.live.R;

/**
 * Opens the notification theme screen.
 */
public final class NotificationThemeSettingsItem extends SettingsItemView {

    public NotificationThemeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_notification_style;
    }

    @Override
    public String[] getChoices() {
        return null;
    }

    @Override
    public int getSelected() {
        return -1;
    }

    /**
     * Never called from this class, since the row opens no choice dialog.
     */
    @Override
    public void onSelected(int which) {
    }

    @Override
    public void onClick(View v) {
        // Each tap starts the theme screen from the view's own context.
        getContext().startActivity(new Intent(getContext(), NotificationThemeActivity.class));
    }
}
