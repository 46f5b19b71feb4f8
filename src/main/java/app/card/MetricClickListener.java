/*
 * On a tap that isn't a rapid repeat, sets Celsius on and wind and precipitation units to 0, then
 * rebuilds the dialog's wind and precipitation rows so their right-hand labels match.
 */
package app.card;

import android.view.View;

import app.pro.ViewInflater;
import settings.DeviceUtils.DeviceInfo;

public final class MetricClickListener implements View.OnClickListener {
    public final WizardSettingsDialog dialog;

    public MetricClickListener(WizardSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        DeviceInfo.setCelsius(true);
        DeviceInfo.setWindUnit(0);
        DeviceInfo.setPrecipitationUnit(0);
        dialog.buildOptions();
    }
}
