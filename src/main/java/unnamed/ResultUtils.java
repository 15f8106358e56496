/*
 * Unwraps a result: only a FailureResult carries an exception, so any other value, including null,
 * maps to null.
 */
package unnamed;

/** The exception of a failed result, or null. */
public final class ResultUtils {
    public static Throwable exceptionOrNull(final Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
