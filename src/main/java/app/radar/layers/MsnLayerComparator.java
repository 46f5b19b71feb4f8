/*
 * Orders LayerItem objects by their index field, smallest first, by subtracting one index from the
 * other.
 */
package app.radar.layers;

import java.util.Comparator;

public final class MsnLayerComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        LayerItem li1 = (LayerItem) a;
        LayerItem li2 = (LayerItem) b;
        return li1.index - li2.index;
    }

}
