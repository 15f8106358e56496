package unnamed;

/** Hands the root check's answer to the page on the main thread. */
public final class RootResultTask implements Runnable {
    public final SetupGuidePage page;
    public final boolean rooted;

    public RootResultTask(final SetupGuidePage page, final boolean rooted) {
        this.page = page;
        this.rooted = rooted;
    }

    /**
     * rooted was fixed when the task was made; run only passes it on.
     */
    @Override public final void run() { page.update(rooted); }
}
