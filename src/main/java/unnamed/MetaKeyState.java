package unnamed;

/** Meta-key state of a key listener, by kind. */
public final class MetaKeyState {
    public final int kind;

    /**
     * kind is stored as given; nothing here checks its range.
     */
    public MetaKeyState(final int kind) { this.kind = kind; }
}
