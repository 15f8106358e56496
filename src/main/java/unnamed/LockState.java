package unnamed;

/** A lock's state: held or not. */
public final class LockState {

    /**
     * Immutable: a change of state needs a new instance.
     */
    public LockState(final boolean locked) { this.locked = locked; }

    public final boolean locked;
}
