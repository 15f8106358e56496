package unnamed;

/** Told when a play-services client connects or its connection is suspended. */
public interface ConnectionCallback {
    /**
     * cause is the suspension reason code reported by the play services.
     */
    void onConnectionSuspended(int cause);

    void onConnected();
}
