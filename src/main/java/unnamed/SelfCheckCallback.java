package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** The self-check's final receiver: the rules are active when the broadcast came back unanswered. */
public final class SelfCheckCallback implements BiConsumer<BroadcastReceiver, Intent> {
	public final int kind;
	public final Context context;
	public final BroadcastReceiver responder;
	public final Consumer callback;

	public SelfCheckCallback(final int kind, final Context context, final BroadcastReceiver responder, final Consumer callback) {
		this.kind = kind;
		this.context = context;
		this.responder = responder;
		this.callback = callback;
	}

	@Override public void accept(final BroadcastReceiver receiver, final Intent intent) {
		// The responder is unregistered first, so no check leaves it behind. Unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		context.unregisterReceiver(responder);
		// RESULT_OK survives only when the responder never ran. The broadcast was blocked, so the
		// callback gets true.
		callback.accept(receiver.getResultCode() == Activity.RESULT_OK);
	}
}
