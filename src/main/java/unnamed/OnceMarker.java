package unnamed;

/** Marks one prompt as shown in its repository. */
public final class OnceMarker {
    /**
     * Only stores owner and key; this class marks nothing itself.
     */
    public OnceMarker(final MarkRepository owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    public final MarkRepository owner;
    public final String key;
}
