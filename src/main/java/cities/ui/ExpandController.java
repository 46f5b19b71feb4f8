/*
 * List adapter for the city management screen. Its constructor must run off the main thread and
 * fills a ViewPool from the item layout. Each new holder takes a pooled view, and binding puts a
 * WeatherData into the holder and resets its expansion. Taps reach setExpandedItem through one
 * shared ItemExpandListener, which only allows expansion while the fragment is in edit mode.
 */
package cities.ui;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.CityManagerFragment.CityListAdapter;
import app.data.WeatherData;
import app.pro.ViewPool;

import java.util.ArrayList;
import java.util.HashSet;

import ui.list.DataViewHolder;

import weather.radar.live.R;

public final class ExpandController extends CityListAdapter<CityManageItemHolder> {
    public final CityManagementFragment fragment;
    public final ViewPool itemCache;
    public final ItemExpandListener itemExpandListener = new ItemExpandListener();
    /**
     * Stays set while that holder is still in boundHolders; it is cleared only when a tap finds it
     * has left that set.
     */
    public CityManageItemHolder expandedItem = null;

    /**
     * Throws when called on the main looper; preCreateCount goes to the ViewPool along with the
     * item layout and the recycler.
     */
    public ExpandController(CityManagementFragment fragment, RecyclerView recyclerView, int preCreateCount) {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalThreadStateException("不可以在主线程初始化CityManagementFragmentRvAdapter、此adapter会进行item缓存、这是耗时操作");

        this.fragment = fragment;
        itemCache = new ViewPool(R.layout.fragment_city_management_item, recyclerView, preCreateCount);
    }

    @Override
    public final void updateItems(ArrayList data, boolean isFirstLoad) {
        super.updateItems(data, isFirstLoad);

        // Updates the notify state of every currently bound holder after the base has applied the
        // new data.
        for (CityManageItemHolder holder : boundHolders) {
            holder.refreshNotifyState();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view comes from itemCache instead of a fresh inflate, and all holders share the
        // single itemExpandListener.
        CityManageItemHolder holder = new CityManageItemHolder(itemCache.get(), this);
        holder.callback = itemExpandListener;
        return holder;
    }

    @Override
    public final void bindItem(DataViewHolder holder, int pos) {
        CityManageItemHolder itemHolder = (CityManageItemHolder) holder;
        WeatherData city = (WeatherData) getItem(pos);

        itemHolder.weatherData = city;
        itemHolder.bindInfo();
        itemHolder.refreshNotifyState();
        // Holders are reused, so the expansion is reset to 0 to keep a previous city's expanded
        // state from showing on this row.
        itemHolder.binding.expandView.setExpandSch(0.0f);
    }

    private final class ItemExpandListener implements CityManageItemHolder.ItemCallback {
        @Override
        public final boolean isExpandable() {
            // Expansion is allowed only while the fragment is in edit mode.
            return fragment.isEdit();
        }

        @Override
        public final void onUserTapItem(CityManageItemHolder item) {
            setExpandedItem(item);
        }
    }

    /**
     * Example: with no expanded item, tapping A makes A current and collapses each other bound row
     * whose expandRatio is not 0. Tapping B while A is still bound changes nothing. If A is no
     * longer bound, the field is cleared and the call repeats, so B becomes current; the repeat
     * goes only one level deep because the field is null by then.
     */
    public final void setExpandedItem(CityManageItemHolder currentExpandedItem) {
        HashSet<CityManageItemHolder> holders = boundHolders;
        CityManageItemHolder expandedItem0 = this.expandedItem;
        if (expandedItem0 == null) {
            expandedItem = currentExpandedItem;
            // 收起其他已展开的条目
            for (CityManageItemHolder item : holders) {
                if (item != currentExpandedItem && item.expandRatio != 0.0f) {
                    item.binding.expandView.setDoExpandOrCollapse(false);
                }
            }

        } else if (!holders.contains(expandedItem0)) {
            expandedItem = null;
            setExpandedItem(currentExpandedItem);
        }
    }
}
