package unnamed;

/** The fold operations over a coroutine context's thread elements (q: count, r: find one, s: update state). */
public final class Da {
    /**
     * Shared instances: kinds 0, 1 and 2 belong to q, r and s, in that order.
     */
    public static final Da q = new Da(0), r = new Da(1), s = new Da(2);

    public Da(final int kind) { this.kind = kind; }

    public final int kind;
}
