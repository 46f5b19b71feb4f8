package nodes;

import android.app.Activity;

import items.IconCodes;

/**
 * Stand-in for a node of the maker's promotion SDK (the launch-ad source of one network). It holds
 * the SDK's items by slot (1 = splash IndexItem, 4 = LaunchItem); init only records the activity.
 */
public class CityNode {
    public final IconCodes[] items = new IconCodes[8];
    public Activity activity;

    public IconCodes getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
