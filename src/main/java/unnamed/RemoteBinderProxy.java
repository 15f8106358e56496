/*
 * Client-side Binder proxy for IRemoteService. Each call obtains request and reply parcels and
 * writes the interface token and arguments. It then runs a blocking transact with its own
 * transaction code, rethrows any remote exception, reads an int reply as a boolean and recycles
 * both parcels. remote must be set before any call.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy implements IRemoteService {
    public IBinder remote;

    public final boolean sendIntent(IRemoteCallback iRemoteCallback, Uri uri, Bundle bundle) throws RemoteException {
        boolean z = false;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IRemoteService.DESCRIPTOR);
            obtain.writeStrongInterface(iRemoteCallback);
            CounterBase.writeParcelable(obtain, uri);
            CounterBase.writeParcelable(obtain, bundle);
            obtain.writeInt(-1);
            IBinder iBinder = this.remote;
            // Flag 0 makes the transaction synchronous, so this blocks until the remote side
            // replies.
            iBinder.transact(4, obtain, obtain2, 0);
            // readException must come before the result: it rethrows an exception sent back by the
            // remote side instead of reading it as the int.
            obtain2.readException();
            if (obtain2.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final boolean isAllowed(IRemoteCallback iRemoteCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IRemoteService.DESCRIPTOR);
            obtain.writeStrongInterface(iRemoteCallback);
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public final boolean isReady() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IRemoteService.DESCRIPTOR);
            obtain.writeLong(0L);
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
