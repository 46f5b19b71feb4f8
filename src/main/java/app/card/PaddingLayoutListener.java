/*
 * Layout listener that keeps the host's ViewPager top padding equal to the observed view's new
 * bottom edge; for example, a bottom of 180 px gives top padding 180 and zero on the other sides.
 * Padding is only set again when the value differs.
 */
package app.card;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PaddingLayoutListener implements View.OnLayoutChangeListener {

    public final WeatherPagerFragment host;

    public PaddingLayoutListener(WeatherPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom != ((ViewPager) host.binding.viewPager).getPaddingTop()) {
            ((ViewPager) host.binding.viewPager).setPadding(0, bottom, 0, 0);
        }
    }
}
