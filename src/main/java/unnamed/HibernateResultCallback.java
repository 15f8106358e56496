/*
 * Holds a target and a kind for a result callback.
 */
package unnamed;

import java.util.function.Function;

/** The result callback (kind 2) of GreenifyShortcut's hibernate requests (1001/1002), which nothing in the app starts. */
public final class HibernateResultCallback implements Function<Object, Object> {
    public final Object target;
    public final int kind;

    public HibernateResultCallback(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Returns its argument unchanged, whatever target and kind hold; null in gives null out.
     */
    @Override public Object apply(final Object serialized) {
        return serialized;
    }
}
