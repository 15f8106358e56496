package unnamed;

/** Rethrows a throwable that needs no wrapping (ReportingRunnable). */
public final class ThrowableUtils {
    public static void throwIfUnchecked(final Throwable e) {
        // Checked throwables fall through, so the caller must wrap them.
        if (e instanceof RuntimeException) throw (RuntimeException) e;
        if (e instanceof Error) throw (Error) e;
    }
}
