package unnamed;

/** Asks each of its factories in turn. */
public final class CompositeProtoInfoFactory implements ProtoInfoFactory {
    public final ProtoInfoFactory[] factories;

    /**
     * The array is kept, not copied, so later changes to it are seen here.
     */
    public CompositeProtoInfoFactory(final ProtoInfoFactory[] factories) { this.factories = factories; }
}
