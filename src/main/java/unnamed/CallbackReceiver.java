package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.function.BiConsumer;

/** A receiver that hands each broadcast (with itself, for the result code) to its handler. */
public final class CallbackReceiver extends BroadcastReceiver {
	public final BiConsumer<BroadcastReceiver, Intent> handler;
	public final int kind;

	public CallbackReceiver(final BiConsumer<BroadcastReceiver, Intent> handler, final int kind) {
		this.handler = handler;
		this.kind = kind;
	}

	/**
	 * Passes this receiver so the handler can set result codes on an ordered broadcast; kind is
	 * not consulted.
	 */
	@Override public void onReceive(final Context context, final Intent intent) { handler.accept(this, intent); }
}
