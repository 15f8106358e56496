package unnamed;

/**
 * A type with no members; implementing it requires nothing.
 */
public interface StubInterface {
}
