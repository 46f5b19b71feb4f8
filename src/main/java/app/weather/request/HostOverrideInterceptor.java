package app.weather.request;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property weather.server names a server (for example the replacement server of
 * stubs/server), sends every request to it instead of its own host, keeping path and query.
 * Unset, requests go where the code sends them.
 */
public final class HostOverrideInterceptor implements Interceptor {
    public static final String PROPERTY = "weather.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the client.
        String server = System.getProperty(PROPERTY);
        // An empty value counts as unset. A value HttpUrl cannot parse gives null, which also
        // leaves the request untouched.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        // Only scheme, host and port come from the override, so any path in the property value is
        // ignored.
        HttpUrl rewritten = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(rewritten).build());
    }
}
