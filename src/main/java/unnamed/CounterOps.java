/*
 * Counter operations that lock on the shared state object for every read-modify-write.
 */
package unnamed;

import java.util.Set;

public final class CounterOps extends CounterBase {

    /**
     * Pre-decrement returns the new value, so a count of 1 returns 0.
     */
    @Override public final int decrementCount(final SharedState state) { synchronized (state) { return --state.count; }}

    @Override
    public final void setIfAbsent(final SharedState state, final Set set) {
        // Only the first set is stored; later calls leave it unchanged.
        synchronized (state) { if (state.items == null) state.items = set; }
    }
}
