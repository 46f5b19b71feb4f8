/*
 * Temperature row of the wizard with "F" on the left and "C" on the right: it reads as
 * right-selected while Celsius is stored, and each tap flips the stored Celsius flag.
 */
package app.card;

import app.binding.PreviewDialogBinding;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class TemperatureOption extends WizardSettingsDialog.OptionItem {
    public TemperatureOption(PreviewDialogBinding binding) {
        super(binding,
                R.drawable.ic_ac_wizard_setting_dialog_temperature,
                R.string.w_Settings_Temperature, "F", "C");
    }

    @Override
    public int selectedState() {
        return DeviceUtils.DeviceInfo.isCelsius() ? 1 : 0;
    }

    @Override
    public void onSelected() {
        DeviceUtils.DeviceInfo.setCelsius(!DeviceUtils.DeviceInfo.isCelsius());
    }
}
