/*
 * On a click, runs the dialog's clickListener if one is set and then always hides the dialog.
 */
package dialog;

import android.view.View;

public final class MessageOkClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public MessageOkClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = this.dialog.clickListener;
        if (listener != null) {
            listener.onClick(v);
        }
        // The hide runs even when no listener is set.
        this.dialog.hide();
    }
}
