package unnamed;

import java.util.function.LongPredicate;

/** Drops the 0 that IdParser gives for a key or order item that is not an id. */
public final class IdFilter implements LongPredicate {
    public final int kind;

    public IdFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(long id) {
        // kind is not read; a real id of 0 is dropped too.
        return id != 0;
    }
}
