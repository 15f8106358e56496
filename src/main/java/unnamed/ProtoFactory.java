package unnamed;

/** Protobuf message-info factories; GENERATED_FACTORY is the one for generated messages. */
public final class ProtoFactory implements ProtoInfoFactory {
    /**
     * The one shared factory for generated messages has kind 0.
     */
    public static final ProtoInfoFactory GENERATED_FACTORY = new ProtoFactory(0);
    public final int kind;

    public ProtoFactory(final int kind) { this.kind = kind; }
}
