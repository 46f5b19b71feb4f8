package app.model;

/**
 * One named index of a city for one day; timestamp and time mean the same as in Observation.
 */
public final class LifeIndex {
    public final int cityId;
    /**
     * When the data was fetched (the cache file's time).
     */
    public final long timestamp;
    /**
     * The day the index is for.
     */
    public final long time;
    public final String name;
    public final int type;
    public final String category;
    public final String text;
    public final int iconRes;

    public LifeIndex(int cityId, long timestamp, long time, String name, int type, String category, String text,
                     int iconRes) {
        this.cityId = cityId;
        this.timestamp = timestamp;
        this.time = time;
        this.name = name;
        this.type = type;
        this.category = category;
        this.text = text;
        this.iconRes = iconRes;
    }
}
