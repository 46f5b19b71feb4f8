/*
 * Closes the wizard dialog on a tap that isn't a rapid repeat; WizardSettingsDialog.hide also
 * unregisters the dialog's unit listener.
 */
package app.card;

import android.view.View;

import app.pro.ViewInflater;

public final class WizardOkClickListener implements View.OnClickListener {
    public final WizardSettingsDialog dialog;

    public WizardOkClickListener(WizardSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        dialog.hide();
    }
}
