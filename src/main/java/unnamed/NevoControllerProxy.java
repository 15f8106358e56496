/*
 * Client-side proxy that packs arguments into a Parcel and sends them over the remote binder in
 * mRemote, which is also what asBinder returns.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NevoControllerProxy implements IInterface {

	/** One-way call, transaction code 2, no reply. */
	public final void sendToEngine(final NevoDecorator decorator, final String data) throws RemoteException {
		final Parcel _data = Parcel.obtain();
		// The remote side reads these fields in the same order and types, so reordering or
		// dropping one breaks its decoding. The Parcel is recycled in finally, even when transact
		// throws.
		try {
			_data.writeInterfaceToken("com.rennotix.nevo.engine.INevoController");
			_data.writeStrongBinder(decorator != null ? (NevoDecoratorStub) decorator : null);
			_data.writeInt(2);
			_data.writeString(data);
			_data.writeInt(0);
			mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
		} finally {
			_data.recycle();
		}
	}

	@Override public final IBinder asBinder() {
		return mRemote;
	}

	public IBinder mRemote;
}
