package unnamed;

import java.util.function.Supplier;

/**
 * k's supplier is asked only on the first get; later calls return the kept value.
 */
public final class od {
    /** A supplier that asks the given one once and keeps the value. */
    public static Supplier k(final Supplier supplier) { return new LazyValue<>(supplier); }
}
