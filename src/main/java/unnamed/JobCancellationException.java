package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

/**
 * A cancellation exception that carries its job and records no stack trace.
 */
public final class JobCancellationException extends CancellationException {
    /**
     * The job that was cancelled.
     */
    public final transient JobElement job;

    public JobCancellationException(String message, Throwable cause, JobElement job) {
        super(message);
        this.job = job;
        // initCause may be called only once, so it is skipped when there is no cause.
        if (cause != null) {
            initCause(cause);
        }
    }

    /**
     * Return {@code true} if other is a JobCancellationException
     * with the same message, job and cause as this instance.
     * Other fields (including stacktrace) are not compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof JobCancellationException) {
            JobCancellationException that = (JobCancellationException) other;
            return Equality.equal(that.getMessage(), getMessage())
                    && Equality.equal(that.job, job)
                    && Equality.equal(that.getCause(), getCause());
        }
        return false;
    }

    /**
     * Clears the stack trace instead of filling it in.
     */
    @Override
    public final Throwable fillInStackTrace() {
        // The Throwable constructor calls this, so every instance starts with an empty stack trace
        // and is cheaper to create.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    /**
     * Return a hash code value based on the message, job and cause of this instance.
     */
    @Override
    public final int hashCode() {
        String message = getMessage();
        // Expects a non-null message and job. job is dereferenced directly.
        Objects.requireNonNull(message);
        int result = message.hashCode() * 31;
        result = (job.hashCode() + result) * 31;
        Throwable cause = getCause();
        return result + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + job;
    }
}
