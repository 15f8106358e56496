/*
 * Supplies schema info for message classes. Kind 0, the shared INSTANCE, handles LiteMessage
 * subclasses through the class's default instance, and any other kind supports nothing.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory(0);
    public final int kind;

    public MessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.kind) {
            case 0:
                return LiteMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        switch (this.kind) {
            case 0:
                if (LiteMessage.class.isAssignableFrom(cls)) {
                    try {
                        // Any exception here, including a failed cast of the dynamicMethod(3)
                        // result, is rethrown as a RuntimeException naming the class.
                        return (MessageSchemaInfo) LiteMessage.defaultInstanceFor(cls.asSubclass(LiteMessage.class)).dynamicMethod(3);
                    } catch (Exception exception) {
                        throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), exception);
                    }
                }
                throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
            default:
                // isSupported is false for these kinds, so callers must check it before calling
                // this.
                throw new IllegalStateException("This should never be called.");
        }
    }
}
