/*
 * Chart callbacks on top of Toggleable; getSpanCount defaults to 4, and every other method
 * declared here must be implemented.
 */
package app.callback;

import app.util.Toggleable;

import java.util.ArrayList;

import nodes.CityNode;

public interface ChartCallback extends Toggleable {

    void onRefresh();

    default int getSpanCount(){
        return 4;
    }

    boolean isExpanded();

    ArrayList<CityNode> getItems();

    String formatRange(int start, int end);

    boolean isSelected();

    ArrayList getEntries();
}
