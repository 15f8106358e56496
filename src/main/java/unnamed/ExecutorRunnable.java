package unnamed;

/** A {@link Runnable} wrapper whose behaviour depends on its mode. */
public final class ExecutorRunnable implements Runnable {
    public final Runnable delegate;
    // modes:
    // 0. Catch every exception thrown by the delegate
    // 1. toString delegate
    public final int mode;

    public ExecutorRunnable(Runnable delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Only mode 0 catches, and only Exception, so an Error still propagates. Every other mode
        // runs the delegate unguarded.
        switch (mode) {
            case 0:
                try {
                    delegate.run();
                } catch (Exception e) {
                    ActivityResultHelper.tagFor("Executor");
                }
                return;
            default:
                delegate.run();
        }
    }

    @Override
    public String toString() {
        // toString forwards only in mode 1, while run treats mode 1 like any non-zero mode.
        switch (mode) {
            case 1:
                return delegate.toString();
            default:
                return super.toString();
        }
    }
}
