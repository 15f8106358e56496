package unnamed;

/** The app's remotely configured values; no config service runs here, so each key gives its default. */
public interface RemoteConfig {

    enum Key {
        UrlIslandGodMode("https://island.example.com/god-mode");

        Key(final String defaultValue) { this.defaultValue = defaultValue; }

        public final String defaultValue;
    }

    /**
     * Never fetches anything; always returns the key's built-in default.
     */
    static String get(final Key key) { return key.defaultValue; }
}
