package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The service connection of SharedHelper kind 23 (GreenifySettings unbinds it when it goes). */
public final class ServiceCallback implements ServiceConnection {

    public ServiceCallback(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override public void onServiceConnected(final ComponentName name, final IBinder binder) {
        // The binder is kept for later calls until the service disconnects.
        this.binder = binder;
    }

    @Override public void onServiceDisconnected(final ComponentName name) {
        // Cleared on disconnect, so users must check binder for null before each call.
        this.binder = null;
    }

    public final Object owner;
    public final int kind;
    public IBinder binder;
}
