/*
 * Predicate whose target is fixed at construction.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

/** Equal to the target. */
public final class IsEqualToPredicate implements Predicate<Object> {
    public final Object target;

    public IsEqualToPredicate(final Object target) { this.target = target; }

    /**
     * Objects.equals lets a null target match only null input; otherwise target.equals decides.
     */
    @Override public boolean test(final Object input) { return Objects.equals(target, input); }
}
