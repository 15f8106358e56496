/*
 * Supplies type adapters for one family of types, picked by kind: arrays, java.util.Date,
 * java.sql.Date, java.sql.Time, java.sql.Timestamp, and enums for any other kind. create returns
 * null for any type outside that family.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class TypeAdapterFactory implements AdapterFactory {
	public final int kind;

	public TypeAdapterFactory(final int kind) {
		this.kind = kind;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Nullable @Override public final TypeAdapter create(final Registry registry, final TypeToken typeToken) {
		switch (this.kind) {
			// Handles both Class arrays such as String[] and generic arrays such as
			// List<String>[]; the element adapter comes from the registry.
			case 0: {
				final Type type = typeToken.type;
				if (!(type instanceof GenericArrayType)
						&& !(type instanceof Class && ((Class) type).isArray()))
				{
					return null;
				}
				final Type componentType = (type instanceof GenericArrayType)
						? ((GenericArrayType) type).getGenericComponentType()
						: ((Class) type).getComponentType();
				final TypeAdapter componentTypeAdapter =
						registry.get(new TypeToken(componentType));
				return new ArrayTypeAdapter(
						registry, componentTypeAdapter, Equality.raw(componentType));
			}

			// Matches the exact class, so subclasses such as java.sql.Date are not caught by kind
			// 1.
			case 1: return (typeToken.rawType == Date.class) ? new DateTypeAdapter() : null;

			case 2: return (typeToken.rawType == java.sql.Date.class) ? new SqlTypeAdapter(0) : null;

			case 3: return (typeToken.rawType == Time.class) ? new SqlTypeAdapter(1) : null;

			// Timestamps reuse the registry's Date adapter.
			case 4: return (typeToken.rawType == Timestamp.class)
					? new TimestampTypeAdapter(registry.get(new TypeToken(Date.class)), 0)
					: null;

			default: {
				final Class<Enum> rawType = Enum.class;
				final Class clazz = typeToken.rawType;
				if (!rawType.isAssignableFrom(clazz) || clazz == Enum.class) { return null; }
				// An enum constant with a body is an anonymous subclass whose isEnum() is false,
				// so its superclass, the enum itself, is used.
				final Class result = clazz.isEnum() ? clazz : clazz.getSuperclass();
				return new EnumTypeAdapter(result);
			}
		}
	}
}
