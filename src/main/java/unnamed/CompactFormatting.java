package unnamed;

/** Stopwatch.toString reads flag into an unused local. */
public final class CompactFormatting {
    /**
     * Starts at 0 and is not final, so any class may change it.
     */
    public static int flag;
}
