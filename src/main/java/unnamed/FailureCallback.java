package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Told when a connection fails. */
public interface FailureCallback {
    void onFailure(ConnectionResult result);
}
