/*
 * Button listener for the location-services dialog. Unless the activity is finishing, it opens the
 * system location source settings screen with startActivityForResult under request code 2202, then
 * calls onLocationSettingsOpened. The result of that screen comes back to the activity's
 * onActivityResult with that same request code.
 */
package app.loading;

import android.content.DialogInterface;
import android.content.Intent;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 用户点击设置 定位服务 时对应的回调处理，跳转到系统设置
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;

    public LocationSettingsClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2202);
        activity.onLocationSettingsOpened();
    }
}
