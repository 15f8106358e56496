package unnamed;

import java.io.Serializable;

/** A result that failed, with its exception. */
public final class FailureResult implements Serializable {

    public FailureResult(final Throwable exception) { this.exception = exception; }

    public final Throwable exception;
}
