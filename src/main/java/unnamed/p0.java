package unnamed;

/** A value at hand: a result known without launching (a), or an object to view through a mirror interface (d). */
public final class p0 {
    public p0(final Object a) { this.a = a; }

    /**
     * Always throws, naming the mirror interface asked for.
     */
    public Object d(final Class<?> mirror) {
        throw new UnsupportedOperationException("mirror " + mirror.getName());
    }

    public final Object a;
}
