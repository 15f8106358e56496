package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.SparseLongArray;

public final class DispatchReceiver extends BroadcastReceiver {

	private final int kind;

	public DispatchReceiver(final int kind) { this.kind = kind; }

	@Override public void onReceive(final Context context, final Intent intent) {
		// Only kind 2 acts; every other kind ignores the broadcast.
		if (kind != 2) return;
		// A removed profile's user id may come back with a new serial number.
		final UserHandle user = intent.getParcelableExtra(Intent.EXTRA_USER);
		final SparseLongArray cache = PackageUris.serialNumberCache;
		// Locked on the cache itself because SparseLongArray is not thread-safe. A broadcast
		// without EXTRA_USER leaves the cache unchanged.
		if (user != null) synchronized (cache) { cache.delete(user.hashCode()); }
	}
}
