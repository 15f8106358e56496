/*
 * Writes a log source event as two fields, logSource then logEventDropped, through the field
 * writer passed as context; each field descriptor carries a Tagged property whose numbers 1 and 2
 * set the field's tag.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

/** Encoder for {@link LogSourceEvent}. */
public final class LogEventEncoder implements Encoder {

	@Override
	public final void encode(Object object, Object context) {
    final LogSourceEvent logEvent = (LogSourceEvent) object;
    final FieldWriter fieldWriter = (FieldWriter) context;
    // Both casts assume the caller passes a LogSourceEvent and a FieldWriter; anything else fails
    // with ClassCastException.
    fieldWriter.writeObject(logSourceField, logEvent.logSource);

    fieldWriter.writeObject(logEventDroppedField, logEvent.logEventDropped);

  }

	public static final LogEventEncoder INSTANCE = new LogEventEncoder();

	public static final FieldDescriptor logSourceField;

	public static final FieldDescriptor logEventDroppedField;

	static {
    final TaggedValue logSourceTag = new TaggedValue(1);
    final HashMap logSourceProperties = new HashMap<>();
    logSourceProperties.put(Tagged.class, logSourceTag);
    // The property map is copied and wrapped read-only, so the descriptor's properties cannot
    // change after class initialisation.
    logSourceField = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));

    final TaggedValue logEventDroppedTag = new TaggedValue(2);
    final HashMap logEventDroppedProperties = new HashMap<>();
    logEventDroppedProperties.put(Tagged.class, logEventDroppedTag);
    logEventDroppedField = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)));
  }

}
