package unnamed;

import java.io.IOException;
import java.net.URL;

/** A response other than 200. */
public class HttpResponseException extends IOException {
    public final URL url;
    public final int responseCode;

    public HttpResponseException(URL url, int responseCode) {
        // The message is the code, a space, then the URL.
        super(responseCode + " " + url);
        this.url = url;
        this.responseCode = responseCode;
    }
}
