/*
 * Base fragment whose show and hide hooks do nothing, for subclasses that need no visibility
 * handling.
 */
package app.base;

import app.loading.BaseLoadingFragment;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class EmptyLifecycleFragment extends BaseLoadingFragment<WeatherActivityBase> {

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
