/*
 * Cancel listener for the location-services dialog. Unless the activity is already finishing, it
 * aborts the activity with the reason RefuseToEnableLocationServices; the finishing check keeps
 * abort off an activity that is already closing.
 */
package app.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 定位服务被没被允许时对话框被取消时的回调
 */
public final class LocationRefuseCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public LocationRefuseCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        }
        activity.abort("RefuseToEnableLocationServices");
    }
}
