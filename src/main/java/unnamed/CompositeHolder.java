package unnamed;

public final class CompositeHolder extends IncludeMap {
    public CompositeHolder(int size) {
        // The size goes to IncludeMap unchanged; nothing else is added here.
        super(size);
    }
}
