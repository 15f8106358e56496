package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** A connection attempt and the callback told of its failure. */
public final class ConnectionHolder {

    public interface Callback { void setFailure(ConnectionResult result); }

    /**
     * Public and mutable; the holder keeps only the latest callback set.
     */
    public Callback callback;
}
