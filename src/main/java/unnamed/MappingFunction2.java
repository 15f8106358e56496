package unnamed;

import java.util.function.Function;

/** Kind 2: the result callback of GreenifyShortcut's hibernate requests (1001/1002), which nothing in the app starts. */
public final class MappingFunction2 implements Function<Object, Object> {
    public final Object target;
    public final int kind;

    public MappingFunction2(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public Object apply(final Object serialized) {
        // Whatever the kind, returns its input unchanged; target is not read.
        return serialized;
    }
}
