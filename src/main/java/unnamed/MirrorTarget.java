/*
 * Wraps one object for mirror lookup; with always throws UnsupportedOperationException naming the
 * mirror class, so no mirror is ever returned.
 */
package unnamed;

/** An object to view through a mirror interface (with). */
public final class MirrorTarget {
    public MirrorTarget(final Object target) { this.target = target; }

    public Object with(final Class<?> mirror) {
        throw new UnsupportedOperationException("mirror " + mirror.getName());
    }

    public final Object target;
}
