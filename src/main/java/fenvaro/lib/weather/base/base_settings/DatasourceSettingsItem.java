/*
 * Maps choice index i to source id i + 1 in both directions: getSelected subtracts one from
 * currentDataSource, and onSelected adds one into pendingSource. A real change keeps the hosting
 * activity, starts the interstitial with an AdFinishedListener around a handler for this item,
 * then switches at once. applySettings marks the repository as loading, queues the switch task and
 * writes the picked name before the base class refreshes the row.
 */
package fenvaro.lib.weather.base.base_settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import app.data.CityRepository;
import app.data.SwitchSourceTask;
import app.data.WeatherDataConfig;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import weather.radar.live.R;

/**
 * The data-source item. Source ids follow CityRepository: 1 AccuWeather, 2 World Weather Online,
 * 3 Weather Bit, 4 Open Weather. Without the purchase, a source change is followed by an
 * interstitial; the switch runs either way.
 */
public class DatasourceSettingsItem extends SettingsItemView {
    public static final String[] SOURCES = {"AccuWeather", "World Weather Online", "Weather Bit", "Open Weather"};

    public Activity mActivity;
    public int pendingSource;

    public DatasourceSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitle() {
        return R.string.w_Settings_data_source;
    }

    @Override
    public String[] getChoices() {
        return SOURCES;
    }

    @Override
    public int getSelected() {
        return CityRepository.currentDataSource() - 1;
    }

    @Override
    public void onSelected(int which) {
        pendingSource = which + 1;
        // Picking the current source returns early, with no ad and no switch.
        if (pendingSource == CityRepository.currentDataSource()) return;
        mActivity = getActivity();
        SettingsActionHandler handler = new SettingsActionHandler(this);
        PromotionFunctionManager.showInterstitial(mActivity, new AdFinishedListener(handler), true);
        applySettings();
    }

    /** Switches to the picked source on the executor, as the preview page does. */
    public void applySettings() {
        CityRepository.loading = true;
        WeatherDataConfig.executor.execute(new SwitchSourceTask(pendingSource));
        // The row shows the picked source before the switch task has finished.
        showPending();
    }

    public final void showPending() {
        // A pendingSource of 3 gives SOURCES[2], "Weather Bit", so the value must stay within 1 to
        // 4.
        valueView.setText(SOURCES[pendingSource - 1]);
    }

    /**
     * Goes to the main fragment when the host is a WeatherActivityBase; any other host activity is
     * finished, and with no activity nothing happens.
     */
    public void jumpMainFragment() {
        if (mActivity instanceof WeatherActivityBase) {
            ((WeatherActivityBase) mActivity).showMainFragment();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    public static final class SettingsActionHandler implements PromotionFunctionManager.SettingsActionTarget {
        public final DatasourceSettingsItem item;

        public SettingsActionHandler(DatasourceSettingsItem item) {
            this.item = item;
        }

        public DatasourceSettingsItem getSettingsItem() {
            return item;
        }
    }
}
