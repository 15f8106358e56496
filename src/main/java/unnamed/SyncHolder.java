package unnamed;

/** A listener told under a lock. */
public final class SyncHolder {

    public final Object lock = new Object();
    /**
     * Read or replace only while synchronized on lock.
     */
    public Object listener;
}
