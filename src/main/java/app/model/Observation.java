package app.model;

/**
 * One forecast entry: the time it forecasts and the time its data was fetched.
 */
public abstract class Observation {
    public final int cityId;
    /**
     * The forecast time: the start of the hour or the local midnight of the day.
     */
    public final long time;
    /**
     * When the data was fetched (the cache file's time); the sources judge freshness by it.
     */
    public final long timestamp;

    public Observation(int cityId, long time, long timestamp) {
        this.cityId = cityId;
        this.time = time;
        this.timestamp = timestamp;
    }

    /**
     * True once the forecast period is over.
     */
    public abstract boolean isStale();
}
