package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The data-source item shown once purchased: the switch runs with no interstitial.
 */
public final class DatasourceSettingsPremiumItem extends DatasourceSettingsItem {

    public DatasourceSettingsPremiumItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelected(int which) {
        // There is no same-source check here, so picking the current source runs the switch again.
        pendingSource = which + 1;
        mActivity = getActivity();
        applySettings();
    }
}
