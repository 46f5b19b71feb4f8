/*
 * The answers are computed from a formula over place and hour, never from measured readings. Each
 * station value comes from StubSky's sampled wind, rain, UV and heat. The earthquake feed holds
 * only events generated on fixed schedules around the cities of StubCities' table, each 60 to 259
 * km from its city, not recorded quakes.
 */
package stubs.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement weather server's World Air Quality Index answers (station feed and stations
 * within map bounds) and USGS earthquake feed, computed from the place and the time.
 */
final class StubAirAndQuakes {
    static final String[] POLLUTANTS = {"pm25", "pm10", "o3", "no2", "so2", "co"};

    /**
     * Sub-indices on the AQI scale, in POLLUTANTS order: a level that depends on the place,
     * thinned by wind and rain, with ozone following sun and heat.
     */
    static double[] pollutants(double lat, double lon, long epochSec) {
        StubSky.Sample s = StubSky.at(lat, lon, epochSec);
        double level = 25 + 90 * Math.abs(Math.sin(Math.toRadians(lat) * 5 + Math.toRadians(lon) * 2));
        double pm25 = level * (1.3 - 0.6 * Math.min(1, s.windMs / 10.0)) * (s.precipMm > 0 ? 0.7 : 1);
        return new double[]{pm25, pm25 * 0.6, 15 + 3 * s.uv + Math.max(0, s.temp - 20), pm25 * 0.35, pm25 * 0.1, pm25 * 0.08};
    }

    static int aqi(double lat, double lon, long epochSec) {
        double max = 0;
        for (double v : pollutants(lat, lon, epochSec)) {
            max = Math.max(max, v);
        }
        return (int) Math.round(max);
    }

    static Map<String, Object> v(double value) {
        return StubForecasts.o("v", StubSky.round1(value));
    }

    /**
     * The feed of the station at the city nearest to the point.
     */
    static Map<String, Object> waqiFeed(double lat, double lon, String base) {
        StubCities.City city = StubCities.nearest(lat, lon);
        ZoneId zone = city.zoneId();
        long t = StubForecasts.thisHour();
        double[] p = pollutants(city.lat, city.lon, t);
        int dominant = 0;
        for (int i = 1; i < p.length; i++) {
            if (p[i] > p[dominant]) dominant = i;
        }
        StubSky.Sample s = StubSky.at(city.lat, city.lon, t);
        Map<String, Object> forecast = StubForecasts.o();
        for (int k = 0; k < 4; k++) {
            List<Object> days = new ArrayList<>();
            LocalDate today = LocalDate.now(zone);
            for (int d = 0; d < 5; d++) {
                long start = today.plusDays(d).atStartOfDay(zone).toEpochSecond();
                double min = 1e9, max = 0, sum = 0;
                for (int h = 0; h < 24; h += 6) {
                    double value = k < 3 ? pollutants(city.lat, city.lon, start + h * 3600L)[k] : StubSky.at(city.lat, city.lon, start + h * 3600L).uv;
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                    sum += value;
                }
                days.add(StubForecasts.o("avg", (int) Math.round(sum / 4), "day", today.plusDays(d).toString(),
                        "max", (int) Math.round(max), "min", (int) Math.round(min)));
            }
            forecast.put(new String[]{"pm25", "pm10", "o3", "uvi"}[k], days);
        }
        Map<String, Object> data = StubForecasts.o(
                "aqi", aqi(city.lat, city.lon, t),
                "idx", 9000 + StubCities.CITIES.indexOf(city),
                "attributions", List.of(StubForecasts.o("url", base, "name", "Replacement weather server")),
                "city", StubForecasts.o("geo", List.of(city.lat, city.lon), "name", city.name + " Central, " + city.country,
                        "url", base + "/station/" + city.key),
                "dominentpol", POLLUTANTS[dominant],
                "iaqi", StubForecasts.o("co", v(p[5]), "h", v(s.humidity), "no2", v(p[3]), "o3", v(p[2]),
                        "p", v(s.pressure), "pm10", v(p[1]), "pm25", v(p[0]), "so2", v(p[4]), "t", v(s.temp), "w", v(s.windMs)),
                "time", StubForecasts.o("s", StubForecasts.fmt(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), t, zone),
                        "tz", StubForecasts.fmt(DateTimeFormatter.ofPattern("xxx"), t, zone), "v", t,
                        "iso", StubForecasts.fmt(StubForecasts.ISO_OFFSET, t, zone)),
                "forecast", StubForecasts.o("daily", forecast));
        return StubForecasts.o("status", "ok", "data", data);
    }

    /**
     * Stations on a lattice within "lat1,lng1,lat2,lng2", finer as the bounds shrink; a station
     * keeps its uid while the map pans at one zoom.
     */
    static Map<String, Object> waqiBounds(String latlng) {
        String[] parts = latlng == null ? new String[0] : latlng.split(",");
        if (parts.length != 4) {
            return StubForecasts.o("status", "error", "data", "Invalid bounds");
        }
        double[] b = new double[4];
        try {
            for (int i = 0; i < 4; i++) b[i] = Double.parseDouble(parts[i].trim());
        } catch (NumberFormatException e) {
            return StubForecasts.o("status", "error", "data", "Invalid bounds");
        }
        double minLat = Math.min(b[0], b[2]), maxLat = Math.max(b[0], b[2]);
        double minLon = Math.min(b[1], b[3]), maxLon = Math.max(b[1], b[3]);
        int level = (int) Math.ceil(Math.log(Math.max(1e-3, Math.max(maxLat - minLat, maxLon - minLon)) / 8) / Math.log(2));
        double step = Math.pow(2, level);
        long t = StubForecasts.thisHour();
        List<Object> stations = new ArrayList<>();
        // Stations are lattice points rather than real monitoring sites. The loops stop after 60
        // of them, however large the bounds.
        for (long i = (long) Math.ceil(minLat / step); i * step <= maxLat && stations.size() < 60; i++) {
            for (long j = (long) Math.ceil(minLon / step); j * step <= maxLon && stations.size() < 60; j++) {
                double lat = i * step, lon = j * step;
                StubCities.City near = StubCities.nearest(lat, lon);
                stations.add(StubForecasts.o("lat", lat, "lon", lon,
                        "uid", (int) ((i * 73856093L ^ j * 19349663L ^ level * 83492791L) & 0x7fffffff),
                        "aqi", String.valueOf(aqi(lat, lon, t)),
                        "station", StubForecasts.o("name", String.format(Locale.US, "Station %.3f,%.3f near %s", lat, lon, near.name),
                                "time", StubForecasts.fmt(StubForecasts.ISO_OFFSET, t, near.zoneId()))));
            }
        }
        return StubForecasts.o("status", "ok", "data", stations);
    }

    /**
     * USGS summary feed such as "2.5_week": each city of the table has quakes nearby at its own
     * period (12 to 36 hours); those at even table positions are of magnitude 4.5 to 5.9, the
     * others 2.5 to 3.9.
     */
    static Map<String, Object> usgsFeed(String feed, String base) {
        String[] parts = feed.split("_");
        // Here "significant" keeps magnitudes of 6 or more, which no generated quake reaches (the
        // largest is 4.5 + 1.4 = 5.9), so that feed is always empty. USGS instead lists
        // significant events by their significance score.
        double minMag = parts[0].equals("all") ? 0 : parts[0].equals("significant") ? 6 : parseOr(parts[0], 0);
        String period = parts.length > 1 ? parts[1] : "week";
        long window = period.equals("hour") ? 3600 : period.equals("day") ? 86400 : period.equals("month") ? 30 * 86400 : 7 * 86400;
        long now = Instant.now().getEpochSecond();
        List<Object[]> found = new ArrayList<>();
        for (int i = 0; i < StubCities.CITIES.size(); i++) {
            StubCities.City city = StubCities.CITIES.get(i);
            long every = (12 + 6 * (i % 5)) * 3600L;
            long offset = i * 1337L % every;
            for (long k = Math.floorDiv(now - offset, every); k * every + offset > now - window; k--) {
                long time = k * every + offset;
                double mag = (i % 2 == 0 ? 4.5 : 2.5) + Math.floorMod(k * 7 + i * 3, 15) / 10.0;
                if (mag < minMag) continue;
                int bearing = (int) Math.floorMod(k * 47 + i * 90, 360);
                int km = 60 + (int) Math.floorMod(k * 37, 200);
                double lat = city.lat + km / 111.0 * Math.cos(Math.toRadians(bearing));
                double lon = city.lon + km / (111.0 * Math.cos(Math.toRadians(city.lat))) * Math.sin(Math.toRadians(bearing));
                double depth = 5 + Math.floorMod(k * 13, 60);
                String id = "st" + city.key + k;
                String magType = mag >= 4 ? "mb" : "ml";
                String place = km + " km " + StubSky.compass16(bearing) + " of " + city.name + ", " + city.country;
                Map<String, Object> properties = StubForecasts.o("mag", mag, "place", place, "time", time * 1000,
                        "updated", time * 1000 + 600000, "url", base + "/earthquakes/eventpage/" + id, "status", "reviewed",
                        "tsunami", 0, "sig", (int) Math.round(mag * mag * 20), "net", "st", "code", city.key + k,
                        "magType", magType, "type", "earthquake", "title", String.format(Locale.US, "M %.1f - %s", mag, place));
                found.add(new Object[]{time, StubForecasts.o("type", "Feature", "properties", properties,
                        "geometry", StubForecasts.o("type", "Point", "coordinates", List.of(Math.round(lon * 1000) / 1000.0, Math.round(lat * 1000) / 1000.0, depth)),
                        "id", id)});
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> features = new ArrayList<>();
        for (Object[] f : found) features.add(f[1]);
        return StubForecasts.o("type", "FeatureCollection",
                "metadata", StubForecasts.o("generated", now * 1000, "url", base + "/earthquakes/feed/v1.0/summary/" + feed + ".geojson",
                        "title", "Replacement weather server M" + parts[0] + "+ Earthquakes, past " + period, "status", 200, "count", features.size()),
                "features", features);
    }

    static double parseOr(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
