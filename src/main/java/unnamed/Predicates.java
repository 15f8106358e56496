/*
 * Singleton ObjectPredicate whose only constant accepts every input.
 */
package unnamed;

public enum Predicates implements ObjectPredicate {
    ALWAYS_TRUE;

    @Override public boolean apply(final Object input) { return true; }
}
