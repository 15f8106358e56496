package unnamed;

/** Asks each of its factories in turn. */
public final class CompositeLiteInfoFactory implements LiteInfoFactory {
    /**
     * Not final, and null until set. The array order decides which factory is asked first.
     */
    public LiteInfoFactory[] factories;
}
