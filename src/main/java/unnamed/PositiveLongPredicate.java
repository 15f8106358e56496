/*
 * A LongPredicate that is true only for values above zero. Every kind runs the same test, so zero
 * and negative values fail.
 */
package unnamed;

import java.util.function.LongPredicate;

public final class PositiveLongPredicate implements LongPredicate {

    @Override public final boolean test(final long value) {
        switch (kind) {
        case 0:
            return value > 0;
        default:
            return value > 0;
        }
    }

    public PositiveLongPredicate(int i) {
        this.kind = i;
    }

    public final int kind;
}
