package app.base;

/**
 * Runs addPrototypePage on an executor so that a waiting instantiateItem is given a new page.
 */
public final class PageAddRunnable implements Runnable {
    public final CityPagerFragment.CityPagerAdapter adapter;

    public PageAddRunnable(CityPagerFragment.CityPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.addPrototypePage();
    }
}
