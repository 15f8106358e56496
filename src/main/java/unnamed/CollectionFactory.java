package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.function.Supplier;

/** New collections by kind: 2 an ArrayList, 4 an ArrayMap. */
public final class CollectionFactory<T> implements Supplier<T> {
    public CollectionFactory(final int kind) { this.kind = kind; }

    @Override public T get() {
        // Any kind other than 4 gives an ArrayList, not just kind 2. The cast is unchecked.
        return (T) (kind == 4 ? new ArrayMap<>() : new ArrayList<>());
    }

    public final int kind;
}
