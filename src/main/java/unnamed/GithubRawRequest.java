/*
 * String request that returns the response body unchanged. The loader constructor targets the
 * loader's baseUrl plus /contents/ plus the path and sets mode 0, while the URL constructor sets
 * mode 1.
 */
package unnamed;

import java.net.HttpURLConnection;

public final class GithubRawRequest extends BaseRequest {
  public int mode;

  public GithubRawRequest(GithubRepoLoader loader, String path) {
    this(loader.baseUrl + "/contents/" + path, (byte) 0);
    // mode is assigned after this() returns, because the shared constructor leaves it at its
    // default of 0.
    mode = 0;
  }

  public GithubRawRequest(String url) {
    this(url, (byte) 0);
    mode = 1;
  }

  // The byte parameter only keeps this signature apart from the public one
  public GithubRawRequest(String url, byte marker) {
    super(String.class, url);
  }

  @Override
  public final void setRequestHeaders(HttpURLConnection connection) {
    // Both modes currently send the same raw Accept header.
    switch (mode) {
      case 0: {
        connection.addRequestProperty("Accept", "application/vnd.github.VERSION.raw");
        break;
      }
      default: {
        connection.addRequestProperty("Accept", "application/vnd.github.VERSION.raw");
        break;
      }
    }
  }

  @Override
  public final Object parseResponse(String response) {
    return response;
  }
}
