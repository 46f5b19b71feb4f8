package app.city;

import android.view.View;

import app.pro.ViewInflater;

/**
 * Chooser entry for the daily forecast view: it switches to tab 2, then closes the dialog.
 */
public final class DailyTabClickListener implements View.OnClickListener {
    public final PreviewFragment.TypeDialog typeDialog;

    public DailyTabClickListener(PreviewFragment.TypeDialog typeDialog) {
        this.typeDialog = typeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        this.typeDialog.preview.showTab(2);
        this.typeDialog.hide();
    }
}
