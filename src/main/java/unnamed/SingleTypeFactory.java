package unnamed;

/** A JSON adapter registered for one type (postNotificationFromJson, unused: fields only). */
public final class SingleTypeFactory {
    /**
     * Type and adapter are kept as given. Nothing here checks that they match.
     */
    public SingleTypeFactory(final Class type, final Object adapter, final int kind) {
        this.type = type;
        this.adapter = adapter;
        this.kind = kind;
    }

    public final Class type;
    public final Object adapter;
    public final int kind;
}
