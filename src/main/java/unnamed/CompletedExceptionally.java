/*
 * Immutable pair of a completion cause and a handled flag, both fixed by the constructor; cause is
 * not null-checked.
 */
package unnamed;

/** A coroutine completed by an exception (its cause; handled: whether it was handled). */
public class CompletedExceptionally {
    public CompletedExceptionally(final Throwable cause, final boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    public final Throwable cause;
    public final boolean handled;
}
