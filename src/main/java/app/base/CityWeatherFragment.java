/*
 * Binds the weather view for one city to a container and runs its show and hide animations through
 * a LayoutAnimator that the subclass supplies. bindContainer must run first, because onShow and
 * onHide use the container it stores.
 */
package app.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import animator.LayoutAnimator;
import app.data.CityRepository;
import app.data.WeatherData;
import app.loading.BaseLoadingFragment;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

public abstract class CityWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {

    /**
     * Stays 0 unless the fragment arguments carry a "cityId" entry.
     */
    public int cityId = 0;
    public ViewGroup container2;

    @Override
    public final void onShow() {
        this.getLayoutAnimator().show(container2, cityId);
    }

    @Override
    public final void onHide() {
        this.getLayoutAnimator().hide(container2);
    }

    /**
     * Order matters here: onCityLoaded runs before attach and setup. When no city matches the id,
     * the exception is thrown after container2 is set but before the animator is attached.
     */
    public final void bindContainer(FrameLayout container, int width, int heightOfExpand, float rate) throws DataNotAvailableException {
        this.container2 = container;

        Bundle args = this.getArguments();
        if (args != null) {
            this.cityId = args.getInt("cityId");
        }

        WeatherData city = CityRepository.findCityById(cityId);

        if (city == null) {
            throw new DataNotAvailableException();
        }

        this.onCityLoaded(city);

        this.getLayoutAnimator().attach(this.container2, this.getLifecycle());
        this.getLayoutAnimator().setup(this.container2, width, heightOfExpand, rate);
    }

    public abstract LayoutAnimator getLayoutAnimator();

    public abstract void onCityLoaded(WeatherData city);
}
