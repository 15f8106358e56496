package unnamed;

import java.util.function.LongPredicate;

/** Kind 0: the id is the record's; kind 1: it is not. */
public final class IdMatcher implements LongPredicate {
    public final BaseRecord record;
    public final int kind;

    public IdMatcher(final BaseRecord record, final int kind) {
        this.record = record;
        this.kind = kind;
    }

    /**
     * Kind 0 keeps the record's own id; any other kind keeps every other id.
     */
    @Override public boolean test(final long id) { return (id == record.id) == (kind == 0); }
}
