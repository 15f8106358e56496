package unnamed;

/** Kind 2: prepares the app ops access (reads the service) and marks it ready. */
public final class StateTask implements Runnable {
    public StateTask(final AppOpsAccess access, final int kind) {
        this.access = access;
        this.kind = kind;
    }

    @Override public void run() {
        // Forces the lazy app ops lookup now, so ready turns true only after it has loaded. kind
        // is ignored.
        access.appOpsManager.get();
        access.ready = true;
    }

    public final AppOpsAccess access;
    public final int kind;
}
