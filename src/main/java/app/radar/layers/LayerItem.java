package app.radar.layers;

/**
 * One map layer the page reported: its button position, shown name, type key and thumbnail url.
 */
public final class LayerItem {
    /**
     * Values are stored as the page reported them; nothing checks them.
     */
    public final int index;
    public final String name;
    public final String type;
    public final String bg;

    public LayerItem(int index, String name, String type, String bg) {
        this.index = index;
        this.name = name;
        this.type = type;
        this.bg = bg;
    }
}
