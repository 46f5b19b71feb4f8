package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain entry row (such as "Get Pro"): its text is set by the page and a tap runs the page's
 * click listener.
 */
public final class EntranceSettingsItem extends SettingsItemView {

    public EntranceSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        // Zero makes the base constructor skip the title, so the page supplies it through setText.
        return 0;
    }

    @Override
    public String[] getChoices() {
        // Null choices leave the value blank and make the base onClick return without a dialog.
        return null;
    }

    @Override
    public int getSelected() {
        return -1;
    }

    @Override
    public void onSelected(int which) {
    }
}
