/*
 * A fixed table of sixteen cities takes the place of the services' location databases. Search only
 * matches substrings of name, area and country. nearest always resolves a point to one of these
 * cities, however far away it lies, so every location answer names a table city.
 */
package stubs.server;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement weather server's city table: keyword search (substring) and nearest city to a
 * point, with the location answers of the AccuWeather and World Weather Online shapes.
 */
final class StubCities {

    static final class City {
        final String key;
        final String name;
        final String admin;
        final String country;
        final String countryCode;
        final String regionId;
        final String region;
        final double lat;
        final double lon;
        final String zone;
        final int population;

        City(String key, String name, String admin, String country, String countryCode, String regionId,
             String region, double lat, double lon, String zone, int population) {
            this.key = key;
            this.name = name;
            this.admin = admin;
            this.country = country;
            this.countryCode = countryCode;
            this.regionId = regionId;
            this.region = region;
            this.lat = lat;
            this.lon = lon;
            this.zone = zone;
            this.population = population;
        }

        ZoneId zoneId() {
            return ZoneId.of(zone);
        }

        /**
         * Offset from UTC in hours at the given instant.
         */
        double offsetHours(Instant at) {
            return zoneId().getRules().getOffset(at).getTotalSeconds() / 3600.0;
        }
    }

    static final List<City> CITIES = List.of(
            new City("1001", "London", "England", "United Kingdom", "GB", "EUR", "Europe", 51.5074, -0.1278, "Europe/London", 8982000),
            new City("1002", "Paris", "Île-de-France", "France", "FR", "EUR", "Europe", 48.8566, 2.3522, "Europe/Paris", 2161000),
            new City("1003", "Berlin", "Berlin", "Germany", "DE", "EUR", "Europe", 52.5200, 13.4050, "Europe/Berlin", 3645000),
            new City("1004", "Madrid", "Madrid", "Spain", "ES", "EUR", "Europe", 40.4168, -3.7038, "Europe/Madrid", 3223000),
            new City("1005", "Moscow", "Moscow", "Russia", "RU", "EUR", "Europe", 55.7558, 37.6173, "Europe/Moscow", 12506000),
            new City("1006", "New York", "New York", "United States", "US", "NAM", "North America", 40.7128, -74.0060, "America/New_York", 8336000),
            new City("1007", "Los Angeles", "California", "United States", "US", "NAM", "North America", 34.0522, -118.2437, "America/Los_Angeles", 3979000),
            new City("1008", "Mexico City", "Mexico City", "Mexico", "MX", "NAM", "North America", 19.4326, -99.1332, "America/Mexico_City", 9209000),
            new City("1009", "São Paulo", "São Paulo", "Brazil", "BR", "SAM", "South America", -23.5505, -46.6333, "America/Sao_Paulo", 12330000),
            new City("1010", "Cairo", "Cairo", "Egypt", "EG", "AFR", "Africa", 30.0444, 31.2357, "Africa/Cairo", 9540000),
            new City("1011", "Nairobi", "Nairobi", "Kenya", "KE", "AFR", "Africa", -1.2921, 36.8219, "Africa/Nairobi", 4397000),
            new City("1012", "Mumbai", "Maharashtra", "India", "IN", "ASI", "Asia", 19.0760, 72.8777, "Asia/Kolkata", 12442000),
            new City("1013", "Beijing", "Beijing", "China", "CN", "ASI", "Asia", 39.9042, 116.4074, "Asia/Shanghai", 21540000),
            new City("1014", "Tokyo", "Tokyo", "Japan", "JP", "ASI", "Asia", 35.6762, 139.6503, "Asia/Tokyo", 13960000),
            new City("1015", "Osaka", "Osaka", "Japan", "JP", "ASI", "Asia", 34.6937, 135.5023, "Asia/Tokyo", 2691000),
            new City("1016", "Sydney", "New South Wales", "Australia", "AU", "OCN", "Oceania", -33.8688, 151.2093, "Australia/Sydney", 5312000));

    static City byKey(String key) {
        for (City city : CITIES) {
            if (city.key.equals(key)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Cities whose name, area or country contains the keyword; "+" counts as a space.
     */
    static List<City> search(String keyword) {
        List<City> found = new ArrayList<>();
        String q = keyword == null ? "" : keyword.replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return found;
        }
        for (City city : CITIES) {
            if (city.name.toLowerCase(Locale.ROOT).contains(q) || city.admin.toLowerCase(Locale.ROOT).contains(q)
                    || city.country.toLowerCase(Locale.ROOT).contains(q)) {
                found.add(city);
            }
        }
        return found;
    }

    static City nearest(double lat, double lon) {
        City best = CITIES.get(0);
        for (City city : CITIES) {
            if (distanceKm(lat, lon, city.lat, city.lon) < distanceKm(lat, lon, best.lat, best.lon)) {
                best = city;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * A point given as "lat,lon" text, or null.
     */
    static double[] parseLatLon(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * AccuWeather location object.
     */
    static Map<String, Object> accuLocation(City city) {
        Instant now = Instant.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Version", 1);
        m.put("Key", city.key);
        m.put("Type", "City");
        m.put("LocalizedName", city.name);
        m.put("EnglishName", city.name);
        m.put("Region", area(city.regionId, city.region));
        m.put("Country", area(city.countryCode, city.country));
        // The administrative area id is built from the country code and the table key, not from a
        // real region code.
        m.put("AdministrativeArea", area(city.countryCode + "-" + city.key, city.admin));
        Map<String, Object> tz = new LinkedHashMap<>();
        tz.put("Code", city.zoneId().getRules().isDaylightSavings(now) ? "DST" : "STD");
        tz.put("Name", city.zone);
        tz.put("GmtOffset", city.offsetHours(now));
        tz.put("IsDaylightSaving", city.zoneId().getRules().isDaylightSavings(now));
        java.time.zone.ZoneOffsetTransition next = city.zoneId().getRules().nextTransition(now);
        tz.put("NextOffsetChange", next == null ? null : next.getInstant().toString());
        m.put("TimeZone", tz);
        Map<String, Object> geo = new LinkedHashMap<>();
        geo.put("Latitude", city.lat);
        geo.put("Longitude", city.lon);
        m.put("GeoPosition", geo);
        m.put("IsAlias", false);
        return m;
    }

    static Map<String, Object> area(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        m.put("LocalizedName", name);
        m.put("EnglishName", name);
        return m;
    }

    /**
     * World Weather Online search.ashx answer for the given cities.
     */
    static Map<String, Object> wwoSearch(List<City> cities) {
        List<Object> results = new ArrayList<>();
        Instant now = Instant.now();
        for (City city : cities) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("areaName", List.of(Map.of("value", city.name)));
            r.put("country", List.of(Map.of("value", city.country)));
            r.put("region", List.of(Map.of("value", city.admin)));
            r.put("latitude", String.format(Locale.US, "%.3f", city.lat));
            r.put("longitude", String.format(Locale.US, "%.3f", city.lon));
            r.put("population", String.valueOf(city.population));
            Map<String, Object> tz = new LinkedHashMap<>();
            tz.put("offset", String.format(Locale.US, "%.1f", city.offsetHours(now)));
            tz.put("zone", city.zone);
            r.put("timezone", tz);
            results.add(r);
        }
        return Map.of("search_api", Map.of("result", results));
    }
}
