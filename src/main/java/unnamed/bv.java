package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

/** Equal to the target. */
public final class bv implements Predicate<Object> {
    public final Object target;

    public bv(final Object target) { this.target = target; }

    /**
     * Objects.equals makes a null target match only null input.
     */
    @Override public boolean test(final Object input) { return Objects.equals(target, input); }
}
