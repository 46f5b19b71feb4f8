/*
 * Cancel listener for the network dialog. Unless the activity is finishing, it aborts with the
 * reason NetworkNotConnect, the same reason NetworkClickListener passes when a dialog button is
 * pressed.
 */
package app.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 网络被没被允许时对话框被取消时的回调
 */
public final class NetworkCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public NetworkCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        }
        activity.abort("NetworkNotConnect");
    }
}
