package unnamed;

/** A coroutine completed by an exception (b: handled). */
public class Ya {
    /**
     * The exception and flag never change after construction.
     */
    public Ya(final Throwable a, final boolean b) {
        this.a = a;
        this.b = b;
    }

    public final Throwable a;
    public final boolean b;
}
