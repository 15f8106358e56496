package unnamed;

// Library internal (component registrar factory) named only by ConfigDispatcher.
public interface ProviderCallbacks {
    /**
     * Gets a lookup and returns the components it builds, untyped.
     */
    Object createComponents(ComponentLookup lookup);
}
