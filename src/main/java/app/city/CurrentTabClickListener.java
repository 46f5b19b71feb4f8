/*
 * Click handler for the type dialog's current-weather button: unless ViewInflater flags a rapid
 * repeat call, it switches the preview fragment to tab 0 and then hides the dialog.
 */
package app.city;

import android.view.View;

import app.pro.ViewInflater;

public final class CurrentTabClickListener implements View.OnClickListener {
    public final PreviewFragment.TypeDialog typeDialog;

    public CurrentTabClickListener(PreviewFragment.TypeDialog typeDialog) {
        this.typeDialog = typeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        this.typeDialog.preview.showTab(0);
        this.typeDialog.hide();
    }
}
