package unnamed;

import java.util.function.Predicate;

/** A java.util.function.Predicate as an av. */
public final class cv implements av {
    public final Predicate predicate;

    public cv(final Predicate predicate) { this.predicate = predicate; }

    /**
     * Delegates as is, so the wrapped predicate's null rules apply.
     */
    @Override public boolean apply(final Object input) { return predicate.test(input); }
}
