/*
 * Orders layer items by ascending index, returning the difference of their two index fields.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import app.radar.layers.LayerItem;

import java.util.Comparator;

public final class LayerComparator implements Comparator<LayerItem> {
    @Override
    public int compare(LayerItem o1, LayerItem o2) {
        return o1.index - o2.index;
    }
}
