package unnamed;

import java.util.function.Supplier;

/** A value computed by its supplier on first use, then kept. */
public class LazyValue<T> implements Supplier<T> {

    public LazyValue(final Supplier<T> supplier) { this.supplier = supplier; }

    @Override public final T get() {
        // Double-checked locking: the supplier runs at most once. If it throws, computed stays
        // false and a later get() retries.
        if (! computed) synchronized (this) {
            if (! computed) {
                value = supplier.get();
                // Set after value, so a reader that sees true also sees the value.
                computed = true;
            }
        }
        return value;
    }

    private final Supplier<T> supplier;
    private volatile boolean computed;
    private T value;
}
