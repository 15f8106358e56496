package unnamed;

/** A pair. */
public final class Bu {
    /**
     * Either element may be null; both are fixed once built.
     */
    public Bu(final Object a, final Object b) {
        this.a = a;
        this.b = b;
    }

    public final Object a, b;
}
