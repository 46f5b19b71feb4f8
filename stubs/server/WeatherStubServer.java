package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Replacement weather server (a stand-in for outside services, not the services themselves).
 * One small HTTP server that answers every endpoint the app's data code calls, computing each
 * answer from the request: the weather proxy (/accuweather/*, /worldweatheronline/*,
 * /openweather/*, /weatherbit/* and the proxy-host update /weather/url), the direct OpenWeather,
 * WeatherBit and World Weather Online APIs, the AccuWeather location by key, the World Air
 * Quality Index feed and map bounds, the USGS earthquake feed, the satellite and icon images it
 * links to, widget theme zips, and the app's remote config for the promotion SDK
 * (/weather14/Weather.txt: a stand-in ad unit for each ad type key the app reads). Searches use a
 * small city table (StubCities), forecasts are derived from latitude, longitude and time (StubSky). It checks no key or signature.
 * <p>
 * The app reaches it when the system property weather.server names it (see the app's
 * HostOverrideInterceptor), e.g. -Dweather.server=http://127.0.0.1:8790. Run it with
 * {@code java stubs.server.WeatherStubServer [port]} (default 8790), or start(port)/stop() from
 * tests (port 0 picks a free one).
 */
public final class WeatherStubServer {
    static final Gson GSON = new Gson();
    static final Pattern WAQI_FEED = Pattern.compile("/feed/geo:([-0-9.]+);([-0-9.]+)/?");
    static final Pattern USGS_FEED = Pattern.compile("/earthquakes/feed/v1\\.0/summary/([A-Za-z0-9.]+_[a-z]+)\\.geojson");
    static final Pattern ACCU_LOCATION = Pattern.compile("/locations/v1/([^/]+)");

    static HttpServer server;
    static ExecutorService executor;
    /**
     * Paths starting with one of these answer 503, so that a test can make one source fail.
     */
    public static final java.util.Set<String> failingPaths = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println("Replacement weather server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
                + " (run the app with -Dweather.server=<that address>)");
    }

    /**
     * Starts on the loopback address and returns the port it listens on.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", WeatherStubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * The address to put in the weather.server property, or null when stopped.
     */
    public static synchronized String url() {
        return server == null ? null : "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (String failing : failingPaths) {
                if (path.startsWith(failing)) {
                    send(exchange, 503, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (path.equals("/weather14/Weather.txt")) {
                send(exchange, 200, "text/plain; charset=utf-8", remoteConfig().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
            Object answer = answer(path, q, base);
            if (answer instanceof byte[]) {
                String type = path.endsWith(".zip") ? "application/zip" : "image/png";
                send(exchange, 200, type, (byte[]) answer);
            } else if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(Map.of("error", "not found", "path", path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json; charset=utf-8",
                    GSON.toJson(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The answer for a path: a JSON value, the bytes of an image or zip, or null for 404.
     */
    static Object answer(String path, Map<String, String> q, String base) throws IOException {
        if (path.endsWith(".png")) return png(path);
        if (path.endsWith(".zip")) return themeZip(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
        Matcher m;
        if ((m = WAQI_FEED.matcher(path)).matches()) {
            return StubAirAndQuakes.waqiFeed(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), base);
        }
        if ((m = USGS_FEED.matcher(path)).matches()) return StubAirAndQuakes.usgsFeed(m.group(1), base);
        if ((m = ACCU_LOCATION.matcher(path)).matches()) {
            StubCities.City city = StubCities.byKey(m.group(1));
            return city == null ? null : StubCities.accuLocation(city);
        }
        // Coordinates are read from latlon, then q, then lat and lon on every endpoint, so any of
        // these forms gets an answer here, although the real services each take only their own
        // parameters.
        double[] latlon = StubCities.parseLatLon(q.get("latlon"));
        if (latlon == null) latlon = StubCities.parseLatLon(q.get("q"));
        if (latlon == null && q.containsKey("lat") && q.containsKey("lon")) {
            latlon = new double[]{Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))};
        }
        StubCities.City keyed = q.containsKey("citykey") ? StubCities.byKey(q.get("citykey")) : null;
        switch (path) {
            case "/weather/url":
                return Map.of("data", Map.of("url", base, "name", "replacement weather server",
                        "timestamp", System.currentTimeMillis()));
            case "/accuweather/search": {
                List<Object> list = new ArrayList<>();
                for (StubCities.City city : StubCities.search(q.get("query"))) list.add(StubCities.accuLocation(city));
                return list;
            }
            case "/accuweather/latlon":
                return latlon == null ? null : StubCities.accuLocation(StubCities.nearest(latlon[0], latlon[1]));
            case "/accuweather/hourly":
                return keyed == null ? null : StubForecasts.accuHourly(keyed, 72);
            case "/accuweather/daily":
                return keyed == null ? null : StubForecasts.accuDaily(keyed, 10);
            case "/accuweather/lifeindex":
                return keyed == null ? null : StubForecasts.accuLifeIndex(keyed);
            case "/accuweather/satellite":
                return keyed == null ? null : StubForecasts.accuSatellite(keyed, base);
            case "/worldweatheronline/latlon":
                return latlon == null ? null : StubCities.wwoSearch(List.of(StubCities.nearest(latlon[0], latlon[1])));
            case "/premium/v1/search.ashx": {
                double[] point = StubCities.parseLatLon(q.get("query"));
                List<StubCities.City> found = point != null ? List.of(StubCities.nearest(point[0], point[1]))
                        : StubCities.search(q.get("query"));
                if (found.isEmpty()) {
                    return Map.of("data", Map.of("error", List.of(Map.of("msg",
                            "Unable to find any matching weather location to the query submitted!"))));
                }
                return StubCities.wwoSearch(found);
            }
            case "/worldweatheronline/aio":
            case "/worldweatheronline/aio_nc":
            case "/premium/v1/weather.ashx":
                return latlon == null ? null : StubForecasts.wwoWeather(latlon[0], latlon[1],
                        Math.max(1, Math.min(14, intOr(q.get("num_of_days"), 14))), tp(q.get("tp")), base);
            case "/openweather/aio":
            case "/openweather/aio_nc":
            case "/data/3.0/onecall":
            case "/data/2.5/onecall":
                return latlon == null ? null : StubForecasts.owmOneCall(latlon[0], latlon[1]);
            case "/openweather/hourly":
            case "/openweather/hourly_nc":
            case "/data/2.5/forecast/hourly":
                return latlon == null ? null : StubForecasts.owmHourly(latlon[0], latlon[1], Math.min(96, intOr(q.get("cnt"), 96)));
            case "/openweather/daily":
            case "/openweather/daily_nc":
            case "/data/2.5/forecast/daily":
                return latlon == null ? null : StubForecasts.owmDaily(latlon[0], latlon[1], Math.min(16, intOr(q.get("cnt"), 16)));
            case "/weatherbit/hourly":
            case "/weatherbit/hourly_nc":
            case "/v2.0/forecast/hourly":
                return latlon == null ? null : StubForecasts.wbitHourly(latlon[0], latlon[1], Math.min(240, intOr(q.get("hours"), 120)));
            case "/weatherbit/daily":
            case "/weatherbit/daily_nc":
            case "/v2.0/forecast/daily":
                return latlon == null ? null : StubForecasts.wbitDaily(latlon[0], latlon[1], Math.min(16, intOr(q.get("days"), 16)));
            case "/map/bounds":
            case "/map/bounds/":
                return StubAirAndQuakes.waqiBounds(q.get("latlng"));
            default:
                return null;
        }
    }

    static int tp(String text) {
        int tp = intOr(text, 1);
        return tp == 3 || tp == 6 || tp == 12 || tp == 24 ? tp : 1;
    }

    static int intOr(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /**
     * A small solid image whose colour follows the path, so images of different times differ.
     */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A widget theme zip: its name and a preview image.
     */
    static byte[] themeZip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            entry(zip, "theme.txt", ("name=" + name + "\n").getBytes(StandardCharsets.UTF_8));
            entry(zip, "preview.png", png(name));
        }
        return out.toByteArray();
    }

    /**
     * Entries carry a fixed time, so the same theme always gives the same bytes.
     */
    static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(315532800000L);
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
    }

    /**
     * One "key=unit" line per ad type key: banners 4318-4326, app open 4330, interstitials
     * 5318-5323, native ads 6318-6326.
     */
    static String remoteConfig() {
        StringBuilder lines = new StringBuilder();
        for (int[] range : new int[][]{{4318, 4326}, {4330, 4330}, {5318, 5323}, {6318, 6326}}) {
            for (int key = range[0]; key <= range[1]; key++) {
                lines.append(key).append("=stand-in-unit-").append(key).append('\n');
            }
        }
        return lines.toString();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
