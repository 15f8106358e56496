/*
 * Builds once, at class load, a shared holder that maps seven classes to encoder singletons, kept
 * in the static adapters field.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
	public static final CompositeHolder adapters;

	static {
		final HashMap serializers = new HashMap<>();
		final HashMap deserializers = new HashMap<>();
		final DataEncoderContext context = AppUtils.pool;

		// Each put is paired with a remove so that a class never sits in both maps.
		serializers.put(TypeAdapterRegistry.class, EncoderA.INSTANCE);
		deserializers.remove(TypeAdapterRegistry.class);

		serializers.put(ClientInfo.class, ClientInfoEncoder.INSTANCE);
		deserializers.remove(ClientInfo.class);

		serializers.put(EncodedValue.class, EncoderB.INSTANCE);
		deserializers.remove(EncodedValue.class);

		serializers.put(LogSourceEvent.class, LogEventEncoder.INSTANCE);
		deserializers.remove(LogSourceEvent.class);

		serializers.put(KeyTypeA.class, EncoderC.INSTANCE);
		deserializers.remove(KeyTypeA.class);

		serializers.put(KeyTypeB.class, EncoderD.INSTANCE);
		deserializers.remove(KeyTypeB.class);

		serializers.put(OffsetRange.class, EncoderE.INSTANCE);
		deserializers.remove(OffsetRange.class);

		// Both maps are copied into new HashMaps before being handed to the holder, together with
		// the shared context from AppUtils.pool.
		final CompositeHolder holder = new CompositeHolder(
				new HashMap(serializers), new HashMap(deserializers), context, 22, false);
		adapters = holder;
	}
}
