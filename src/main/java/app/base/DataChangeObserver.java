/*
 * Forwards each adapter data change to CityPagerFragment.onCityPageSelected, the same handler that
 * a page selection triggers.
 */
package app.base;

import android.database.DataSetObserver;

public final class DataChangeObserver extends DataSetObserver {
  public final CityPagerFragment owner;

  public DataChangeObserver(CityPagerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    CityPagerFragment.onCityPageSelected(owner);
  }
}
