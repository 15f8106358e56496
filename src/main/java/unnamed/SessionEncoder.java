/*
 * Writes a session record through a FieldWriter, one named field descriptor per property, in a
 * fixed order. Most values go through writeObject; startedAt, crashed and generatorType use the
 * long, boolean and int writers.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements Encoder {
    /**
     * A single shared instance; encode keeps no state between calls.
     */
    public static final SessionEncoder INSTANCE = new SessionEncoder();
    public static final FieldDescriptor generatorField = FieldDescriptor.of("generator");
    public static final FieldDescriptor identifierField = FieldDescriptor.of("identifier");
    public static final FieldDescriptor sessionIdField = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtField = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtField = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedField = FieldDescriptor.of("crashed");
    public static final FieldDescriptor appField = FieldDescriptor.of("app");
    public static final FieldDescriptor userField = FieldDescriptor.of("user");
    public static final FieldDescriptor osField = FieldDescriptor.of("os");
    public static final FieldDescriptor deviceField = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsField = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeField = FieldDescriptor.of("generatorType");

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        final SessionModel model = (SessionModel)value;
        final FieldWriter writer = (FieldWriter)context;
        // value must be a SessionRecord, or the cast throws ClassCastException before anything is
        // written.
        SessionRecord session = (SessionRecord)model;
        writer.writeObject(generatorField, session.generator);
        // The identifier is written as bytes encoded with Encodings.DEFAULT, not as a string.
        byte[] identifierBytes = session.identifier.getBytes(Encodings.DEFAULT);
        writer.writeObject(identifierField, identifierBytes);
        writer.writeObject(sessionIdField, session.appQualitySessionId);
        writer.writeLong(startedAtField, session.startedAt);
        // endedAt goes through writeObject, unlike startedAt, which is written as a primitive
        // long.
        writer.writeObject(endedAtField, session.endedAt);
        writer.writeBoolean(crashedField, session.crashed);
        writer.writeObject(appField, session.app);
        writer.writeObject(userField, session.user);
        writer.writeObject(osField, session.os);
        writer.writeObject(deviceField, session.device);
        writer.writeObject(eventsField, session.events);
        writer.writeInt(generatorTypeField, session.generatorType);
    }
}
