package unnamed;

/** The exception of a failed result, or null. */
public final class ru {
    public static Throwable a(final Object result) {
        // Any other object, null included, gives null.
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
