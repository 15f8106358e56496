package unnamed;

import java.io.IOException;

/** Loads one API resource and hands its body to fetch. */
public abstract class ApiLoader {
    public final Class type;
    public final String baseUrl;

    public ApiLoader(Class type, String baseUrl) {
        this.type = type;
        this.baseUrl = baseUrl;
    }

    public abstract Object fetch(String response);

    public final Object load() throws IOException {
        // Requests baseUrl with a null second argument; an IOException from the request reaches
        // the caller.
        return fetch(BaseRequest.get(baseUrl, null));
    }
}
