package unnamed;

/** The hidden-API lookups' callbacks, set once in Mirrors.callbacks. */
public final class MirrorCallbacks {
    /**
     * Final, so a callbacks object never changes its kind.
     */
    public final int kind;

    public MirrorCallbacks(final int kind) {
        this.kind = kind;
    }
}
