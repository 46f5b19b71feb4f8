/*
 * Wind row of the wizard with "mph" on the left and the passed label on the right; it reads as
 * right-selected only when the stored wind unit equals targetIndex.
 */
package app.card;

import app.binding.PreviewDialogBinding;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class WindOption extends WizardSettingsDialog.OptionItem {
    public final int targetIndex;

    public WindOption(PreviewDialogBinding binding,
                      String rightText, int targetIndex) {
        super(binding,
                R.drawable.ic_ac_wizard_setting_dialog_wind,
                R.string.w_Settings_WindSpeed, "mph", rightText);
        this.targetIndex = targetIndex;
    }

    @Override
    public int selectedState() {
        return DeviceUtils.DeviceInfo.getWindUnit() == targetIndex ? 1 : 0;
    }

    @Override
    public void onSelected() {
        int current = DeviceUtils.DeviceInfo.getWindUnit();
        // A tap toggles the sides: from targetIndex it goes to unit 1, from any other unit to
        // targetIndex; with targetIndex 3, for example, unit 3 becomes 1 and unit 1 becomes 3.
        DeviceUtils.DeviceInfo.setWindUnit(current == targetIndex ? 1 : targetIndex);
    }
}
