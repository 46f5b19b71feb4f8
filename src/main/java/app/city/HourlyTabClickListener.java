/*
 * Click handler for the type dialog's hourly button: unless ViewInflater flags a rapid repeat
 * call, it switches the preview fragment to tab 1 and then hides the dialog.
 */
package app.city;

import android.view.View;

import app.pro.ViewInflater;

public final class HourlyTabClickListener implements View.OnClickListener {
    public final PreviewFragment.TypeDialog typeDialog;

    public HourlyTabClickListener(PreviewFragment.TypeDialog typeDialog) {
        this.typeDialog = typeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        this.typeDialog.preview.showTab(1);
        this.typeDialog.hide();
    }
}
