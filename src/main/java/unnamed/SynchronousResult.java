/*
 * An immutable holder for one value, which may be null.
 */
package unnamed;

/** A result of a request known without launching it. */
public final class SynchronousResult {
    public SynchronousResult(final Object value) { this.value = value; }

    public final Object value;
}
