package unnamed;

// Library internal (encoder context) named by AppUtils's static fields and ObjectEncoderImpl.
public final class DataEncoderContext {
    /**
     * The kind is kept as given; nothing here checks its range.
     */
    public DataEncoderContext(final int kind) { this.kind = kind; }
    public final int kind;
}
