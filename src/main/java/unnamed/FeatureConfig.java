/*
 * A message type with a label string and a list of entries. Its dynamicMethod answers framework
 * requests by number, and the static block registers a shared default instance when the class
 * loads.
 */
package unnamed;

public final class FeatureConfig extends LiteMessage {
    private static final FeatureConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private String label_;
    private MessageList items;

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is shifted down by one. Request 1 returns the byte 1, request 3
        // returns the schema built over FeatureEntry, request 4 a new instance, request 5 a
        // builder and request 6 the shared default; every other request returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", FeatureEntry.class};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new FeatureConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return null;
            case 7:
                return null;
            default:
                return null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration, so it is already set when the registry
        // receives it.
        FeatureConfig instance = new FeatureConfig();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(FeatureConfig.class, instance);
    }

    public FeatureConfig() {
        // A new instance starts with an empty label and the shared empty list, so neither getter
        // returns null for it.
        this.label_ = "";
        this.items = EmptyMessageLists.EMPTY;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final MessageList getItems() {
        return this.items;
    }
}
