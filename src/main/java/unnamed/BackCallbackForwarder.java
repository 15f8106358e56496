/*
 * Forwards a platform back invocation to a stored handler; the kind chosen at construction decides
 * how that handler is cast and called.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackForwarder implements OnBackInvokedCallback {

	public BackCallbackForwarder(Object o, int kind) {
		this.kind = kind;
		this.callback = o;
	}

	public final void onBackInvoked() { switch (kind) {
		case 0: {
			((ActionBarOverlay) callback).onBackPressed();
			break;
		}
		case 1: {
			((ValueProvider) callback).produce();
			break;
		}
		default:
			((Runnable) callback).run();
		}
	}

	public final int kind;
	public final Object callback;
}
