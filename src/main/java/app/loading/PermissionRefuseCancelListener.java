/*
 * Cancel listener for the permission dialog. Unless the activity is already finishing, it aborts
 * the activity with the reason RefuseToGrantPermission; the finishing check keeps abort off an
 * activity that is already closing.
 */
package app.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 权限申请被没被允许时对话框被取消时的回调
 */
public final class PermissionRefuseCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public PermissionRefuseCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        }
        activity.abort("RefuseToGrantPermission");
    }
}
