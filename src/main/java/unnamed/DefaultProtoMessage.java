/*
 * A message type with a single list field, which starts as the empty list. Its shared default
 * instance is registered with the base class when the class loads. dispatch answers the base
 * class's numbered requests with a flag, schema info, a new instance, a builder or the default
 * instance.
 */
package unnamed;

public final class DefaultProtoMessage extends GeneratedMessageBase {
    private static final DefaultProtoMessage DEFAULT_INSTANCE = new DefaultProtoMessage();
    private ProtoList elements = EmptyProtoList.INSTANCE;

    static {
        GeneratedMessageBase.registerDefaultInstance(DefaultProtoMessage.class, DefaultProtoMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method) {
        // method is 1-based. For example, 1 gives the byte 1, 3 the schema info, 4 a new empty
        // message, 5 a builder and 6 the default instance, while 2 and every other value give
        // null.
        switch(method - 1) {
        case 0:
            return (byte)1;
        case 1:
            return null;
        case 2:
            return new MessageSchemaInfo(DefaultProtoMessage.DEFAULT_INSTANCE, "", new Object[]{"", FeatureConfig.class});
        case 3:
            return new DefaultProtoMessage();
        case 4:
            return new MessageBuilder(DefaultProtoMessage.DEFAULT_INSTANCE);
        case 5:
            return DefaultProtoMessage.DEFAULT_INSTANCE;
        default:
            return null;
        }
    }

    public static DefaultProtoMessage getDefaultInstance() {
        return DefaultProtoMessage.DEFAULT_INSTANCE;
    }

    public final ProtoList getElements() {
        return this.elements;
    }

    public final int size() {
        return this.elements.size();
    }
}
