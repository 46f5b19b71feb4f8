/*
 * Keeps CityPagerFragment's currentIndex in step with scrolling, refreshes page positions on every
 * scroll callback, and runs onCityPageSelected when a page becomes selected.
 */
package app.base;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CityPagerFragment owner;

    public PageChangeListener(CityPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        owner.currentIndex = position;
        owner.updatePagePositions();
    }

    @Override
    public void onPageSelected(int position) {
        CityPagerFragment.onCityPageSelected(owner);
    }
}
