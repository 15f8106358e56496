package unnamed;

public final class CompactMap extends BackingMap {
    /**
     * The capacity goes to BackingMap unchanged; this class adds nothing else.
     */
    public CompactMap(int capacity) {
        super(capacity);
    }
}
