/*
 * Base for the cards in the weather pager list. It keeps the activity and pager fragment for
 * subclasses and gives every card a 12 dp top margin. setOffset simply forwards its mode to
 * setLayoutMode.
 */
package app.card;

import android.util.TypedValue;
import android.view.ViewGroup;

import app.base.CityViewHolder;
import fenvaro.app.weather.weather_14.MainActivity;
import androidx.viewbinding.ViewBinding;

public abstract class WeatherCardViewHolder extends CityViewHolder {
    public final MainActivity activity;
    public final WeatherPagerFragment fragment;
    public final int topMargin;

    public WeatherCardViewHolder(final ViewBinding base, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment) {
        super(base.getRoot());
        this.activity = mainActivity;
        this.fragment = weatherPagerFragment;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 12 dp becomes 24 px at density 2.0, and the
        // cast drops any fraction. The result is written into the root's layout params, which must
        // already be MarginLayoutParams.
        this.topMargin = (int) TypedValue.applyDimension(1, 12.0f, mainActivity.getDisplayMetrics());
        ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).topMargin = this.topMargin;
    }

    @Override
    public final void setOffset(int mode) {
        setLayoutMode(mode);
    }
}
