/*
 * Wraps a java.util.function.Predicate so that code expecting an ObjectPredicate can use it. apply
 * forwards each input to test unchanged.
 */
package unnamed;

import java.util.function.Predicate;

/** A java.util.function.Predicate as an ObjectPredicate. */
public final class PredicateAdapter implements ObjectPredicate {
    public final Predicate predicate;

    public PredicateAdapter(final Predicate predicate) { this.predicate = predicate; }

    @Override public boolean apply(final Object input) { return predicate.test(input); }
}
