package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.function.BiConsumer;

/** Receives the self-check broadcast only when no rule blocked it: the result turns to "canceled". */
public final class SelfCheckResponder implements BiConsumer<BroadcastReceiver, Intent> {
	public final int kind;

	public SelfCheckResponder(final int kind) { this.kind = kind; }

	@Override public void accept(final BroadcastReceiver receiver, final Intent intent) {
		// The changed result code tells the final receiver that the broadcast got through. kind is
		// ignored.
		receiver.setResultCode(Activity.RESULT_CANCELED);
	}
}
