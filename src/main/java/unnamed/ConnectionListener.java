package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Told when a client connection to the play services fails. */
public interface ConnectionListener {
    /**
     * result carries the failure's status code, which ClientConnection logs.
     */
    void onConnectionFailed(ConnectionResult result);
}
