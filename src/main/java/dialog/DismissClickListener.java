/*
 * Hides the given message dialog, with its animation, on any click.
 */
package dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
    }
}
