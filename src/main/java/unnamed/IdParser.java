package unnamed;

import java.util.Map;
import java.util.function.ToLongFunction;

/** Kind 0: the id of an "rx-<id>" preference entry; kind 1: an id in the order list. 0 when not a number. */
public final class IdParser implements ToLongFunction {
    public final int kind;

    public IdParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object obj) {
        // substring(3) skips the "rx-" prefix, e.g. "rx-42" gives 42; a key shorter than 3 throws.
        final String text = kind == 0 ? ((String) ((Map.Entry) obj).getKey()).substring(3) : (String) obj;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            // The same 0 is returned for a real id of 0.
            return 0;
        }
    }
}
