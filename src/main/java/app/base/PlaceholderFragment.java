package app.base;

import app.loading.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

/**
 * Base fragment whose show and hide callbacks do nothing
 */
public abstract class PlaceholderFragment extends BaseLoadingFragment<WeatherActivityBase> {

    /**
     * Fixed as no-ops, so subclasses cannot respond to being shown or hidden.
     */
    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }
}
