/*
 * Precipitation row of the wizard with "inch" on the left and the passed label on the right;
 * targetIndex is the unit used for the right-hand side.
 */
package app.card;

import app.binding.PreviewDialogBinding;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class PrecipitationOption extends WizardSettingsDialog.OptionItem {
    public final int targetIndex;

    public PrecipitationOption(PreviewDialogBinding binding,
                               String rightText, int targetIndex) {
        super(binding,
                R.drawable.ic_ac_wizard_setting_dialog_precipitation,
                R.string.w_Settings_Precipitation, "inch", rightText);
        this.targetIndex = targetIndex;
    }

    @Override
    public int selectedState() {
        // Reads as right-selected only when the stored unit equals targetIndex.
        return DeviceUtils.DeviceInfo.getPrecipitationUnit() == targetIndex ? 1 : 0;
    }

    @Override
    public void onSelected() {
        int current = DeviceUtils.DeviceInfo.getPrecipitationUnit();
        // A tap toggles the sides: from targetIndex it goes to unit 1, from any other unit to
        // targetIndex; with targetIndex 2, for example, unit 2 becomes 1 and unit 1 becomes 2.
        DeviceUtils.DeviceInfo.setPrecipitationUnit(current == targetIndex ? 1 : targetIndex);
    }
}
