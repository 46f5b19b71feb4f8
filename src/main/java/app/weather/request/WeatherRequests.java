/*
 * Builds signed GET URLs for the weather endpoints and returns each open response body as a
 * stream. Each fetch method resolves a host with getProxyHost, adds its parameters to a
 * QueryBuilder, lets build append a timestamp, a package-name MD5 and a signature, and passes the
 * URL to request. getProxyHost may first refresh the stored proxy host through updateProxyHost,
 * which takes the same build and request path. The refresh stores a server clock offset in
 * preferences, and every later build adds it to the timestamp. Callers receive the body as a
 * stream and close it when done.
 */
package app.weather.request;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import app.data.WeatherDataConfig;

import storage.JsonFileReader;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.fenvaro.ProxyHostUpdate;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 构造带签名参数的天气数据请求，直接返回响应数据流
 */
public final class WeatherRequests {

    /**
     * Returns null when the URL contains =null, when the call throws IOException or
     * AssertionError, or when the response has no body. Otherwise it returns a stream whose close
     * also closes the body. The HTTP status code is not looked at here.
     */
    public static MultiCloseInputStream request(String url) {
        Application app = WeatherDataConfig.application;
        // 参数中有 null 时不发请求
        if (url.contains("=null")) {
            return null;
        }
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request r = builder.build();
            Response response = WeatherDataConfig.httpClient.newCall(r).execute();
            ResponseBody body;
            if ((body = response.body()) != null) {
                // The body is passed as an extra closeable, so closing the returned stream also
                // closes the response body.
                return new MultiCloseInputStream(body.byteStream(), body);
            }
            response.close();
        } catch (IOException | AssertionError e) {
            // 请求失败时返回 null
        }
        return null;
    }

    /**
     * Serialises proxy-host refreshes across threads. The refresh runs its network call on the
     * calling thread.
     */
    public static final ReentrantLock proxyLock = new ReentrantLock();

    /**
     * 返回请求所用的主机地址，必要时先更新代理主机
     */
    public static String getProxyHost(boolean lastToKtSdk) {
        String host;
        // When lastToKtSdk is true, a fixed host is used; the stored proxy host and any refresh
        // are skipped.
        if (lastToKtSdk) {
            host = "https://static-host.example";
        } else {
            // First use: no host is stored yet, so the caller blocks until the refresh completes.
            // If the refresh succeeded, the read below then sees the new host.
            if (TextUtils.isEmpty(WeatherDataConfig.getPreferences().getString("ProxyUpdateHost", null))) {
                // 还没有代理主机时等待更新完成
                proxyLock.lock();
                try {
                    updateProxyHost();
                } finally {
                    proxyLock.unlock();
                }
            } else if (proxyLock.tryLock()) {
                // 已有代理主机时，只在没有其它线程更新时才更新
                try {
                    updateProxyHost();
                } finally {
                    proxyLock.unlock();
                }
            }
            // The default applies only when no host has ever been stored, for example after a
            // first refresh that failed.
            host = WeatherDataConfig.getPreferences().getString("ProxyUpdateHost", "https://proxy-host.example");
        }
        return host;
    }

    public static void updateProxyHost() {
        long t = WeatherDataConfig.getPreferences().getLong("ProxyUpdateHostLast", 0);
        long now = System.currentTimeMillis();
        // 三天内已更新过且时间正常时不再更新
        if (t != 0 && now - t <= 3 * 24 * 3600 * 1000L && t <= now) {
            return;
        }

        // Signed with no parameters of its own, so the query holds only kxts, ktpm and ktid. Its
        // timestamp uses the offset saved by the previous refresh.
        String url = "https://config-host.example/weather/url?"
                + QueryBuilder.build(new QueryBuilder());

        MultiCloseInputStream in = request(url);
        if (in != null) {
            JsonFileReader<ProxyHostUpdate> reader = new JsonFileReader<>(new TypeToken<ProxyHostUpdate>() {
            });
            ProxyHostUpdate o = reader.read(in);
            // Logged for every body that was received, whether or not it parsed.
            WeatherDataConfig.logProxyUpdateWait("Fenvaro.ProxyHost", now);
            if (o != null && o.data != null) {
                if (!TextUtils.isEmpty(o.data.url)) {
                    // Server timestamp minus local time at the start of the refresh. For example,
                    // a server time of 1,000,500 and a local time of 1,000,000 store 500 ms, which
                    // build adds to each later timestamp.
                    long offset = o.data.timestamp - now;
                    WeatherDataConfig.getPreferences().edit()
                            .putString("ProxyUpdateHost", o.data.url)
                            .putString("ProxyUpdateHostName", o.data.name)
                            .putLong("ProxyUpdateHostOffset", offset)
                            .putLong("ProxyUpdateHostLast", now).apply();
                    WeatherDataConfig.logProxyUpdate("Fenvaro.ProxyHost", true);
                    return;
                }
            }
            // Reached when the body parsed to nothing or carried no URL. When request returned
            // null, neither result is logged.
            WeatherDataConfig.logProxyUpdate("Fenvaro.ProxyHost", false);
        }
    }

    /**
     * Collects encoded key=value pairs in insertion order; build joins them in that order.
     */
    public static final class QueryBuilder {
        public final ArrayList<String> params = new ArrayList<>();

        /**
         * Only the value is percent-encoded, through Uri.encode; the key is inserted as given.
         */
        public static void addParam(QueryBuilder qb, String key, String value) {
            //Uri.encode -> Unicode转utf-8编码
            qb.params.add(key + "=" + Uri.encode(value));
        }

        /**
         * 拼接参数，并附加时间戳、包名摘要和签名
         */
        public static String build(QueryBuilder qb) {
            // The order matters: ktid is the MD5 of getKtId's result followed by the whole query
            // built so far, kxts and ktpm included. For example, one param lang=en yields
            // lang=en&kxts=…&ktpm=…&ktid=….
            StringBuilder list = new StringBuilder();

            for (int i = 0; i < qb.params.size(); i++) {
                if (i > 0) {
                    list.append("&");
                }
                list.append(qb.params.get(i));
            }

            String ts = Long.valueOf(System.currentTimeMillis()/*读系统时间*/ + WeatherDataConfig.getPreferences().getLong("ProxyUpdateHostOffset", 0)/*增加同步服务器的偏移量*/).toString();
            // The ampersand is left out when there are no params, so the query never starts with a
            // separator.
            list.append(qb.params.isEmpty() ? "kxts=" : "&kxts=").append(ts);

            // Depends only on the package name, so it is the same on every call.
            String ktpm = md5(WeatherDataConfig.application.getPackageName());
            list.append("&ktpm=").append(ktpm);

            if (WeatherDataConfig.debugMode) {
                Api.getKtId(WeatherDataConfig.application);
            }
            String ktid = md5(Api.getKtId(WeatherDataConfig.application) + list.toString());
            list.append("&ktid=").append(ktid);
            return list.toString();
        }
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset, as 32 lowercase hex
     * digits. If MD5 is not available, it throws in debug mode and otherwise returns the input
     * unchanged.
     */
    public static String md5(String string) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            if (WeatherDataConfig.debugMode) {
                throw new IllegalStateException(e);
            }
            return string;
        }
        messageDigest.update(string.getBytes());
        byte[] bytes = messageDigest.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Formatter treats a negative byte as unsigned, so each byte becomes exactly two
            // digits; for example, -1 gives ff.
            hexString.append(String.format("%02x", aByte));
        }
        return hexString.toString();
    }

    /**
     * On close, closes the wrapped stream first and then each extra Closeable in order. It keeps
     * going after a failure and rethrows the last IOException it caught.
     */
    public static final class MultiCloseInputStream extends FilterInputStream {
        public final Closeable[] closeables;

        public MultiCloseInputStream(InputStream inputStream, Closeable... inputStreams) {
            super(inputStream);
            this.closeables = inputStreams;
        }

        @Override
        public final void close() throws IOException {
            super.close();
            IOException e = null;
            for (Closeable closeable : closeables) {
                try {
                    closeable.close();
                } catch (IOException ioe) {
                    e = ioe;
                }
            }
            if (e != null) {
                throw e;
            }
        }
    }

    /**
     * Coordinates are formatted in Locale.US with exactly seven decimals, so the decimal separator
     * is always a dot; for example, 31.2 becomes 31.2000000.
     */
    public static MultiCloseInputStream fetchOpenWeatherAio(boolean lastToKtSdk,
                                                            String citykey, double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/aio?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Latitude and longitude go into one latlon value, for example 31.2000000,121.5000000.
     * Uri.encode turns the comma into %2C before signing.
     */
    public static MultiCloseInputStream fetchWorldWeatherOnlineAio(boolean lastToKtSdk,
                                                                   String citykey, double lat, double lon, String lang) {
        String querys = String.format(Locale.US, "%.7f,%.7f", lat, lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "latlon", querys);
        String url = host + "/worldweatheronline/aio?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * The same request as fetchOpenWeatherAio without the citykey parameter, sent to the aio_nc
     * path.
     */
    public static MultiCloseInputStream fetchOpenWeatherAioNc(boolean lastToKtSdk,
                                                              double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/aio_nc?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * The same request as fetchWorldWeatherOnlineAio without the citykey parameter, sent to the
     * aio_nc path.
     */
    public static MultiCloseInputStream fetchWorldWeatherOnlineAioNc(boolean lastToKtSdk,
                                                                     double lat, double lon, String lang) {
        String querys = String.format(Locale.US, "%.7f,%.7f", lat, lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "latlon", querys);
        String url = host + "/worldweatheronline/aio_nc?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * The parameter order lang, citykey, lat, lon is part of the signed text, so changing it
     * changes ktid.
     */
    public static MultiCloseInputStream fetchOpenWeatherDaily(boolean lastToKtSdk,
                                                              String citykey, double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/daily?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same as fetchOpenWeatherDaily but without citykey, sent to the daily_nc path.
     */
    public static MultiCloseInputStream fetchOpenWeatherDailyNc(boolean lastToKtSdk,
                                                                double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/daily_nc?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Hourly counterpart of fetchOpenWeatherDaily, with the same four parameters in the same
     * order.
     */
    public static MultiCloseInputStream fetchOpenWeatherHourly(boolean lastToKtSdk,
                                                               String citykey, double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/hourly?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same as fetchOpenWeatherHourly but without citykey, sent to the hourly_nc path.
     */
    public static MultiCloseInputStream fetchOpenWeatherHourlyNc(boolean lastToKtSdk,
                                                                 double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/openweather/hourly_nc?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same parameters and order as the other daily requests; only the path prefix differs.
     */
    public static MultiCloseInputStream fetchWeatherbitDaily(boolean lastToKtSdk,
                                                             String citykey, double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/weatherbit/daily?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same as fetchWeatherbitDaily but without citykey, sent to the daily_nc path.
     */
    public static MultiCloseInputStream fetchWeatherbitDailyNc(boolean lastToKtSdk,
                                                               double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/weatherbit/daily_nc?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same parameters and order as fetchWeatherbitDaily, sent to the hourly path.
     */
    public static MultiCloseInputStream fetchWeatherbitHourly(boolean lastToKtSdk,
                                                              String citykey, double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/weatherbit/hourly?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same as fetchWeatherbitHourly but without citykey, sent to the hourly_nc path.
     */
    public static MultiCloseInputStream fetchWeatherbitHourlyNc(boolean lastToKtSdk,
                                                                double lat, double lon, String lang) {
        String sLat = String.format(Locale.US, "%.7f", lat);
        String sLon = String.format(Locale.US, "%.7f", lon);
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "lat", sLat);
        QueryBuilder.addParam(qb, "lon", sLon);
        String url = host + "/weatherbit/hourly_nc?" + QueryBuilder.build(qb);
        return request(url);
    }


    /**
     * The citykey-only requests send no coordinates and take lastToKtSdk as their last argument,
     * unlike the coordinate methods above.
     */
    public static MultiCloseInputStream fetchAccuWeatherHourly(String citykey, String lang,
                                                               boolean lastToKtSdk) {
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        String url = host + "/accuweather/hourly?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same two parameters as fetchAccuWeatherHourly, sent to the daily path.
     */
    public static MultiCloseInputStream fetchAccuWeatherDaily(String citykey, String lang,
                                                              boolean lastToKtSdk) {
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        String url = host + "/accuweather/daily?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same lang and citykey parameters as the other citykey-only requests, sent to the lifeindex
     * path.
     */
    public static MultiCloseInputStream fetchAccuWeatherLifeIndex(String citykey, String lang,
                                                                  boolean lastToKtSdk) {
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        String url = host + "/accuweather/lifeindex?" + QueryBuilder.build(qb);
        return request(url);
    }

    /**
     * Same lang and citykey parameters, sent to the satellite path; the caller closes the returned
     * stream as with every other request.
     */
    public static MultiCloseInputStream fetchAccuWeatherSatellite(String citykey, String lang,
                                                                  boolean lastToKtSdk) {
        String host = getProxyHost(lastToKtSdk);
        QueryBuilder qb = new QueryBuilder();
        QueryBuilder.addParam(qb, "lang", lang);
        QueryBuilder.addParam(qb, "citykey", citykey);
        String url = host + "/accuweather/satellite?" + QueryBuilder.build(qb);
        return request(url);
    }

}
