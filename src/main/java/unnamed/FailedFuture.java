/*
 * Wraps the Throwable of a failed future and rejects null with NullPointerException. A class-load
 * block builds one instance and discards it.
 */
package unnamed;

import java.util.Objects;

/** Holds the cause of a failed future. */
public final class FailedFuture {

    static {
        new FailedFuture(new FailureException(1, "Failure occurred while trying to finish a future."));
    }

    public final Throwable cause;

    public FailedFuture(Throwable cause) {
        boolean causesEnabled = FutureBase.causesEnabled;
        this.cause = Objects.requireNonNull(cause);
    }
}
