/*
 * An immutable record of one reported earthquake, with its place, depth, time, magnitude and the
 * colour and intensity resource used to show it. distanceTo measures the distance to a city's
 * coordinates with the haversine formula on a sphere of radius 6371 km.
 */
package app.model;

public final class Earthquake {
    public final String id;
    public final long fetchedAt;
    public final String title;
    public final double latitude;
    public final double longitude;
    /**
     * Kilometres.
     */
    public final double depth;
    /**
     * When the earthquake happened.
     */
    public final long time;
    public final double magnitude;
    public final String magnitudeText;
    public final int intensityRes;
    public final int color;

    public Earthquake(String id, long fetchedAt, String title, double latitude, double longitude, double depth,
                      long time, double magnitude, String magnitudeText, int intensityRes, int color) {
        this.id = id;
        this.fetchedAt = fetchedAt;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.depth = depth;
        this.time = time;
        this.magnitude = magnitude;
        this.magnitudeText = magnitudeText;
        this.intensityRes = intensityRes;
        this.color = color;
    }

    /**
     * Great-circle distance to the city, in metres.
     */
    public double distanceTo(WeatherRequest city) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(city.latitude);
        double dLat = lat2 - lat1;
        // The sign of the longitude difference doesn't matter, because only the square of its
        // half-angle sine is used.
        double dLon = Math.toRadians(city.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min caps sqrt(a) at 1, so rounding cannot push asin out of its domain; example:
        // points 1 degree of latitude apart give about 111195 m.
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
