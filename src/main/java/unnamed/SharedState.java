package unnamed;

import java.util.Set;

// Library internal (shared counter state) named by AppUtils and CounterOps.
public final class SharedState {
    /**
     * Unsynchronized fields. Callers on different threads must guard them themselves.
     */
    public int count;
    public Set items;
}
