package app.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One folder of the bundled city tree: its cities and its sub-folders, in file order.
 */
public final class CityNode {
    public final String name;
    public final int level;
    public final ArrayList<CityData> items = new ArrayList<>();
    /**
     * LinkedHashMap keeps sub-folders in the order they were first requested.
     */
    public final LinkedHashMap<String, CityNode> children = new LinkedHashMap<>();

    public CityNode(String name, int level) {
        this.name = name;
        this.level = level;
    }

    /**
     * Returns the sub-folder with the given name, creating it one level down when missing.
     */
    public CityNode getChild(String key) {
        // Calling twice with one name returns the same node. Only the first call creates it.
        CityNode child = children.get(key);
        if (child == null) {
            child = new CityNode(key, level + 1);
            children.put(key, child);
        }
        return child;
    }
}
