/*
 * Adapts a Runnable to a Choreographer frame callback, ignoring the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {

	public RunnableFrameCallback(final Runnable action) {
		this.action = action;
	}

	@Override public final void doFrame(final long frameTimeNanos) {
		action.run();
	}

	public final Runnable action;
}
