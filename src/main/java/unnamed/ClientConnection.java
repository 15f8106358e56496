package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** A play services client connection of one owner. */
public class ClientConnection {

    /**
     * Needs an owner set. Logs the status code, then marks this connection as not connected.
     */
    public void handleConnectionFailed(final ConnectionResult result) {
        owner.log("Connection failed: " + result.statusCode);
        disconnect();
    }

    public void disconnect() { connected = false; }

    public ClientOwner owner;
    public boolean connected;
}
