package unnamed;

/** The time source of Stopwatch: the system's nanosecond clock. */
public class NanoClock {

    public static final NanoClock DEFAULT = new NanoClock();

    /**
     * Only differences between readings are meaningful.
     */
    public long nanoTime() { return System.nanoTime(); }
}
