/*
 * Client-side Binder proxy whose two calls marshal the same arguments: an interface, a string, an
 * int and a second interface. The calls differ only in transaction code, 2 or 3, and each wraps
 * the binder returned in the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final RemoteWrapper queryPrimary(WrapperStub first, String str, int i, WrapperStub second) throws RemoteException {
        Parcel data = obtainData();
        // The write order must match the order in which the receiving side reads the arguments.
        ParcelHelper.writeStrongInterface(data, first);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, second);
        Parcel reply = transact(2, data);
        RemoteWrapper result = WrapperStub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return result;
    }

    public final RemoteWrapper queryFallback(WrapperStub first, String str, int i, WrapperStub second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, first);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, second);
        // Transaction code 3 is the only thing that sets this call apart from queryPrimary.
        Parcel reply = transact(3, data);
        RemoteWrapper result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
