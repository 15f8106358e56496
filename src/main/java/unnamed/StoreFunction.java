package unnamed;

import java.util.function.Function;

/** Kind 6: an included id (text) to its stored record, null when missing. */
public final class StoreFunction implements Function {
    public final PreferenceStore store;
    public final int kind;

    public StoreFunction(PreferenceStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Text that is not a decimal long, null included, gives null instead of an exception; a
        // non-String input still fails the cast.
        final long id;
        try {
            id = Long.parseLong((String) obj);
        } catch (NumberFormatException e) {
            return null;
        }
        return new StringSetLoader(store).apply(id);
    }
}
