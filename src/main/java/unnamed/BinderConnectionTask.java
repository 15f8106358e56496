/*
 * Handles the result of connecting to a bound service. On failure it forwards the result to the
 * client's failure listener, if one is set. On a valid binder it checks that the binder's
 * interface descriptor matches the one the client expects and builds the service interface. It
 * then moves the client into state 4 and tells the connected listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class BinderConnectionTask extends ClientCallbackTask {

    public final IBinder binder;
    public final ServiceClient client;

    public BinderConnectionTask(ServiceClient client, int flags, IBinder binder, Bundle bundle) {
        super(client, flags, bundle);
        this.client  = client;
        this.binder = binder;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionFailedListener listener = client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(connectionResult);
        }
        System.currentTimeMillis();
    }

    @Override
    public final boolean isBinderValid() {
        String descriptor;
        IBinder iBinder = this.binder;
        // A RemoteException while asking for the descriptor counts as an invalid binder, not an
        // error.
        try {
            CounterBase.checkNotNull(iBinder);
            descriptor = iBinder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            return false;
        }
        if (!this.client.getServiceDescriptor().equals(descriptor)) {
            return false;
        }
        IInterface service = this.client.createServiceInterface(this.binder);
        // The client enters state 4 only from state 2 or state 3. In any other state, or when no
        // interface could be built, the method returns false and no listener runs.
        if (service != null && (ServiceClient.compareAndSetState(this.client, 2, 4, service) || ServiceClient.compareAndSetState(this.client, 3, 4, service))) {
            // The stored failure is cleared only after the state change succeeds, so a rejected
            // binder leaves the earlier failure in place.
            this.client.lastFailure = null;
            ConnectedListener listener = this.client.connectedListener;
            if (listener != null) {
                listener.onConnected();
            }
            return true;
        }
        return false;
    }
}
