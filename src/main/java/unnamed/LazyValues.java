package unnamed;

import java.util.function.Supplier;

/**
 * Each factory method returns a new LazyValue over the given supplier.
 */
public final class LazyValues {

    public static <T> LazyValue<T> of(final Supplier<T> supplier) { return new LazyValue<>(supplier); }

    public static <T> LazyValue<T> lazy(final Supplier<T> supplier) { return new LazyValue<>(supplier); }

    public static <T> LazyValue<T> ensureSerializable(final Supplier<T> supplier) { return new LazyValue<>(supplier); }
}
