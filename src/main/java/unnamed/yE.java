package unnamed;

/** The thread-context state of n elements: their values (a) and the elements (b). */
public final class yE {
    public yE(final int n, final CoroutineContext context) {
        this.a = new Object[n];
        this.b = new Object[n];
        this.context = context;
    }

    public final Object[] a, b;
    public final CoroutineContext context;
}
