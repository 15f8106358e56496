package unnamed;

public final class WeakObserverFactory {
    /**
     * Returns a new observer on every call; none is shared.
     */
    public final WeakObserver create(BindingUtils binding, int localFieldId) {
        return new WeakObserver(binding, localFieldId);
    }
}
