/*
 * On a tap that isn't a rapid repeat, turns Celsius off and sets wind and precipitation units to
 * 1, the combination WizardSettingsDialog.refreshSelection highlights as English.
 */
package app.card;

import android.view.View;

import app.pro.ViewInflater;
import settings.DeviceUtils.DeviceInfo;

public final class EnglishClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        DeviceInfo.setCelsius(false);
        DeviceInfo.setWindUnit(1);
        DeviceInfo.setPrecipitationUnit(1);
    }
}
