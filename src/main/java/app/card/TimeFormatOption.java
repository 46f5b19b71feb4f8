/*
 * Fixed time-format row with "12h" on the left and "24h" on the right: it reads as right-selected
 * only when the stored format is 1, and a tap maps 1 to 2 and any other value to 1.
 */
package app.card;

import app.binding.PreviewDialogBinding;

import settings.DeviceUtils;

import weather.radar.live.R;

public final class TimeFormatOption extends WizardSettingsDialog.OptionItem {
    public TimeFormatOption(PreviewDialogBinding binding) {
        super(binding,
                R.drawable.ic_ac_wizard_setting_dialog_time,
                R.string.w_Settings_time_format, "12h", "24h");
    }

    @Override
    public int selectedState() {
        return DeviceUtils.DeviceInfo.getTimeFormat() == 1 ? 1 : 0;
    }

    @Override
    public void onSelected() {
        DeviceUtils.DeviceInfo.setTimeFormat(DeviceUtils.DeviceInfo.getTimeFormat() == 1 ? 2 : 1);
    }
}
