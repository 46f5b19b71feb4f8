package app.model;

import java.util.ArrayList;

/**
 * Satellite cloud images of a city's region, in time order.
 */
public final class CloudMap {
    public final long fetchedAt;
    /**
     * The list is kept exactly as passed in. The constructor does not copy it, so the caller's
     * later changes show here.
     */
    public final ArrayList<CloudImage> images;
    /**
     * The time of the last image; the image urls are taken as valid until then.
     */
    public final long expiresAt;

    public CloudMap(long fetchedAt, ArrayList<CloudImage> images, long expiresAt) {
        this.fetchedAt = fetchedAt;
        this.images = images;
        this.expiresAt = expiresAt;
    }

    public static final class CloudImage {
        public final String url;
        public final String date;
        public final long time;

        public CloudImage(String url, String date, long time) {
            this.url = url;
            this.date = date;
            this.time = time;
        }
    }
}
