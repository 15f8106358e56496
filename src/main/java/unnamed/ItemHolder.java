package unnamed;

import java.util.function.Supplier;

/** Kind-switched task and supplier; kind 22 is what TaskRunnable's default (unused) case hands to an ExecutorService2's executor. Owners add their kinds. */
public final class ItemHolder implements Runnable, Supplier<Object> {
    public ItemHolder(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public void run() {
        throw new UnsupportedOperationException("ItemHolder kind " + kind);
    }

    @Override public Object get() {
        throw new UnsupportedOperationException("ItemHolder kind " + kind);
    }

    public final Object target;
    public final int kind;
}
