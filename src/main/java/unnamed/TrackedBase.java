package unnamed;

/**
 * Declares no members; implementing it requires nothing.
 */
public interface TrackedBase {
}
