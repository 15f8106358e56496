package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** A play services client connection of one owner. */
public class ClientConnection {

    public ClientConnection(final ClientOwner owner) { this.owner = owner; }

    public void handleConnectionFailed(final ConnectionResult result) {
        owner.log("Connection failed: " + result.statusCode);
        disconnect();
    }

    public void disconnect() { connected = false; }

    public final ClientOwner owner;
    public boolean connected;
}
