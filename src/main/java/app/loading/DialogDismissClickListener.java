/*
 * Dialog button listener that cancels the dialog, so any cancel listener set on that dialog runs
 * as well.
 */
package app.loading;

import android.content.DialogInterface;

/**
 * 仅用来简单的取消当前弹窗
 */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface di, int i) {
        di.cancel();
    }
}
