package unnamed;

// Library internal (constraint layout dependency graph) named only by SharedHelper's unused cases.
public final class DependencyGraph {
    /**
     * False until something sets it.
     */
    public boolean needsRebuild;
}
