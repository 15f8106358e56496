/*
 * Mutable holder for a single AH value that any code can read or assign.
 */
package unnamed;

public final class ValueCell {
    public AH value;
}
