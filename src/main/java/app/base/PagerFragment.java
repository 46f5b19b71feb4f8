/*
 * Hosts a two-tab pager with a widget tab and a notification-theme tab; its adapter is created on
 * the first show. widgetPageIndex decides which position holds the widget tab, and the other
 * position is the notification theme.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.loading.BaseLoadingFragment;
import app.res.Strings;
import fenvaro.app.weather.weather14.ui.activity.ac_settings.ac_notification_theme.NotificationThemeFragment;
import fenvaro.app.weather.weather14.ui.activity.ac_widget.WidgetFragment;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class PagerFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public ViewPager pager;
    public int widgetPageIndex = 0;

    @Override
    public final void onShow() {
        // Set only once, so a later show keeps the existing pages.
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
            // The child fragment manager keeps the page fragments nested inside this fragment.
            super(host.getChildFragmentManager());
            this.host = host;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (position == this.host.widgetPageIndex) {
                return this.host.getString(Strings.w_Widget_title);
            }
            return this.host.getString(Strings.w_Settings_notification);
        }

        @Override
        public final Fragment getItem(int position) {
            // With widgetPageIndex 0, position 0 gives WidgetFragment and position 1 gives
            // NotificationThemeFragment. An index outside 0..1 makes both tabs notification theme.
            if (position == this.host.widgetPageIndex) {
                return new WidgetFragment();
            }
            return new NotificationThemeFragment();
        }

        @Override
        public final int getCount() {
            return 2;
        }
    }
}
