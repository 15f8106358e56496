package unnamed;

import android.view.Choreographer;

public abstract class FrameCallbacks {

    /** Runs the given {@link Runnable} on the next frame. */
    public static void postFrame(final Runnable runnable) {
        // Choreographer.getInstance() belongs to the calling thread, which must have a Looper; the
        // callback fires once.
        Choreographer.getInstance().postFrameCallback(new RunnableFrameCallback(runnable));
    }
}
