package unnamed;

/** Linked list node that stores a waiting thread. */
public final class Waiter {

    /**
     * Built with the no-thread constructor, so its thread stays null.
     */
    public static final Waiter SENTINEL = new Waiter(0);

    public volatile Waiter next;
    public volatile Thread thread;
    public Waiter() { ListenableTaskFuture.atomicHelper.putThread(this, Thread.currentThread()); }

    /** Creates a node without a thread. */
    public Waiter(int unused) {}
}
