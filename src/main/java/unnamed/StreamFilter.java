package unnamed;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/** Kind 14: non-null records; kind 15: preference entries holding a stored record ("rx-<id>"). */
public final class StreamFilter implements Predicate {
    public final int kind;

    public StreamFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 15 takes Map.Entry input with String keys; every other kind only drops nulls.
        if (kind == 15) {
            final Map.Entry entry = (Map.Entry) obj;
            // A key with the prefix but a value that is not a set is skipped.
            return ((String) entry.getKey()).startsWith("rx-") && entry.getValue() instanceof Set;
        }
        return Objects.nonNull(obj);
    }
}
