package app.base;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.loading.BaseLoadingFragment;
import app.res.Strings;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

/**
 * Hosts a two-page pager whose adapter is created on first show.
 */
public abstract class PagerFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public ViewPager pager;
    public int widgetPageIndex = 0;

    @Override
    public final void onShow() {
        // Reuses an adapter that is already set so pages are not rebuilt on every show.
        if (this.pager.getAdapter() == null) {
            pager.setAdapter(new TabPagerAdapter(this));
        }
    }

    @Override
    public final void onHide() {
    }

    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        public PagerFragment host;

        public TabPagerAdapter(PagerFragment host) {
            super(host.getChildFragmentManager());
            this.host = host;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Only the page at widgetPageIndex gets the widget title; every other page gets the
            // notification title.
            if (position == this.host.widgetPageIndex) {
                return this.host.getString(Strings.w_Widget_title);
            }
            return this.host.getString(Strings.w_Settings_notification);
        }

        @Override
        public final int getCount() {
            // Page count is fixed at two.
            return 2;
        }
    }
}
