/*
 * A shared no-op handle, used through INSTANCE: dispose does nothing, getParent returns null and
 * childCancelled returns false.
 */
package unnamed;

/** Handle that does nothing when disposed. Singleton. */
public final class NonDisposableHandle implements Disposable, ChildJobHandle {
    @Override public final void dispose() {}

    @Override public final JobElement getParent() { return null; }
    @Override public final boolean childCancelled(Throwable cause) { return false; }

    @Override public final String toString() { return "NonDisposableHandle"; }

    public final static NonDisposableHandle INSTANCE = new NonDisposableHandle();
}
