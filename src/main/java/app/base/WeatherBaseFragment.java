/*
 * Adds nothing; it only fixes the host activity type to WeatherActivityBase.
 */
package app.base;

import app.loading.BaseLoadingFragment;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class WeatherBaseFragment extends BaseLoadingFragment<WeatherActivityBase> {
}
