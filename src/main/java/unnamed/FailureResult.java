package unnamed;

import java.io.Serializable;

/** A failed result holding its exception (ThemeChecks.toFailure/throwOnFailure). */
public final class FailureResult implements Serializable {
    public FailureResult(final Throwable exception) { this.exception = exception; }

    public final Throwable exception;
}
