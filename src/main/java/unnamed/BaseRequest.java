package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request; the response body goes to parseResponse. With the system property
 * "greenify.api.base" set, API addresses go to that server instead.
 */
public abstract class BaseRequest {
    public static final String API = "https://api.github.com/";
    public final Class type;
    public final String url;

    public BaseRequest(Class type, String url) {
        this.type = type;
        this.url = url;
    }

    public abstract void setRequestHeaders(HttpURLConnection connection);

    public abstract Object parseResponse(String response);

    public final Object execute() throws IOException {
        return parseResponse(get(url, this));
    }

    public static String get(String address, BaseRequest request) throws IOException {
        final String base = System.getProperty("greenify.api.base");
        // Only addresses under API are rewritten: base replaces the API prefix and the rest of the
        // path is kept.
        if (base != null && address.startsWith(API)) address = base + address.substring(API.length());
        final URL url = new URL(address);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (request != null) request.setRequestHeaders(connection);
            final int code = connection.getResponseCode();
            // A 403 with no requests left is a rate limit; the reset header is epoch seconds,
            // turned into milliseconds, 0 when absent.
            if (code == 403 && "0".equals(connection.getHeaderField("X-RateLimit-Remaining")))
                throw new RateLimitException(url, connection.getHeaderFieldLong("X-RateLimit-Reset", 0) * 1000);
            // Every other non-200 code fails, redirects included.
            if (code != HttpURLConnection.HTTP_OK) throw new HttpResponseException(url, code);
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Disconnects on every outcome, including the exceptions above.
            connection.disconnect();
        }
    }
}
