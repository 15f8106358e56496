/*
 * Immutable holder of two untyped values, both set once in the constructor.
 */
package unnamed;

/** A pair (Kotlin's Pair): first and second. */
public final class Pair {
    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object first, second;
}
