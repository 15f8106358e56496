package unnamed;

import java.lang.ref.WeakReference;
import java.util.function.Supplier;

/** Kind 6: the referenced object while it is still there. */
public final class WeakCallback implements Supplier<Object> {
    public WeakCallback(final WeakReference<?> reference, final int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    /**
     * Null once the referent has been collected, so callers must check.
     */
    @Override public Object get() { return reference.get(); }

    public final WeakReference<?> reference;
    /**
     * Stored only; get does not read it.
     */
    public final int kind;
}
