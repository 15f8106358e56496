/*
 * One object in two roles chosen by the caller: a Supplier of CutoffPolicy and a Runnable.
 */
package unnamed;

import java.util.function.Supplier;

/** Kind 21 (Supplier): the cut-off callback of a CutoffManager. Kind 22 (Runnable) is the WorkInitializer task of TaskRunnable's dead default case. */
public final class ItemHolder implements Supplier<Object>, Runnable {
    public final Object owner;
    public final int kind;

    public ItemHolder(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * get ignores kind; owner must be a CutoffManager, and each call builds a new CutoffPolicy.
     */
    @Override public Object get() { return new CutoffPolicy((CutoffManager) owner); }

    /**
     * run throws for every kind and puts the kind in the message.
     */
    @Override public void run() { throw new UnsupportedOperationException("ItemHolder kind " + kind); }
}
