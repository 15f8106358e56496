package unnamed;

/** Protobuf-lite message-info factories; GENERATED_FACTORY is the one for generated messages. */
public final class LiteFactoryProvider implements LiteInfoFactory {
    /**
     * Kind 0 marks the factory for generated messages.
     */
    public static final LiteInfoFactory GENERATED_FACTORY = new LiteFactoryProvider(0);
    public final int kind;

    public LiteFactoryProvider(final int kind) { this.kind = kind; }
}
