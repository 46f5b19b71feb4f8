/*
 * Button listener for the network dialog. Unless the activity is finishing, it aborts with the
 * reason NetworkNotConnect, so a press on whichever button it is attached to ends the same way as
 * a cancel.
 */
package app.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 网络未连接对话框按钮被点击时的回调
 */
public final class NetworkClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;

    public NetworkClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (activity.isFinishing()) {
            return;
        }
        activity.abort("NetworkNotConnect");
    }
}
