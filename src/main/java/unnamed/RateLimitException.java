package unnamed;

import java.net.URL;

/** A 403 with no requests left until resetTimeMillis. */
public final class RateLimitException extends HttpResponseException {
    public final long resetTimeMillis;

    public RateLimitException(URL url, long resetTimeMillis) {
        // The status is always 403, and only resetTimeMillis tells when to retry.
        super(url, 403);
        this.resetTimeMillis = resetTimeMillis;
    }
}
