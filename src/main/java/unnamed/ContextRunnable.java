package unnamed;

import android.content.Context;

/** The delayed task of TaskRunner kind 11 (unused). */
public final class ContextRunnable implements Runnable {
    public ContextRunnable(final Context context, final int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Every kind throws, so a posted instance fails when it runs. The context is never used.
     */
    @Override public void run() { throw new UnsupportedOperationException("ContextRunnable kind " + kind); }

    public final Context context;
    public final int kind;
}
