package unnamed;

import java.util.function.Supplier;

public final class Suppliers {
    /** A supplier that asks the given one once and keeps the value. */
    public static Supplier memoize(final Supplier supplier) { return new LazyValue<>(supplier); }
}
