package unnamed;

/** A predicate (AppUtils.removeIf, ConfigDispatcher). */
public interface ObjectPredicate {
    /**
     * A single method, so a lambda can implement it.
     */
    boolean apply(Object item);
}
