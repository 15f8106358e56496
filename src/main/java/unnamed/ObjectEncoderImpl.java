/*
 * Writes object graphs as JSON through android.util.JsonWriter. encodeValue picks a form by
 * runtime type: nulls and numbers directly, byte arrays as Base64 strings, other arrays and
 * collections as JSON arrays, and String-keyed maps as objects. After that come encoders
 * registered for the exact class, enums by number or name, and finally the fallback encoder.
 * Registered encoders call back through the FieldWriter and ValueEncoderContext methods, which
 * write a field name and then a value to the same writer. skipNulls decides whether null fields
 * are left out or written as JSON null.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ObjectEncoderImpl implements FieldWriter, ValueEncoderContext {
    public final JsonWriter writer;
    /**
     * Checked first for non-collection objects. These encoders write fields, so their output is
     * wrapped in beginObject and endObject.
     */
    public final Map valueEncoders;
    /**
     * Checked second. These encoders write a bare value with no object wrapper around it.
     */
    public final Map typeEncoders;
    public final Encoder fallbackEncoder;
    public final boolean skipNulls;
    public final boolean open;

    public ObjectEncoderImpl(Writer writer, HashMap valueEncoders, HashMap typeEncoders, DataEncoderContext fallbackEncoder, boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.valueEncoders = valueEncoders;
        this.typeEncoders = typeEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    public final ObjectEncoderImpl encodeValue(Object obj) throws IOException {
        JsonWriter writer = this.writer;
        if (obj == null) {
            writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            writer.value((Number)obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string rather than a JSON array of numbers.
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                ensureOpen();
                writer.value(Base64.encodeToString(bArr, 2));
            } else {
                writer.beginArray();
                int i = 0;
                // Primitive int, long, double and boolean arrays are written element by element.
                // Number[] and other object arrays recurse into encodeValue, so each element gets
                // the full dispatch. Example: int[]{1, 2} gives [1,2].
                if (!(obj instanceof int[])) {
                    if (obj instanceof long[]) {
                        long[] jArr = (long[]) obj;
                        int length = jArr.length;
                        while (i < length) {
                            long j = jArr[i];
                            ensureOpen();
                            writer.value(j);
                            i++;
                        }
                    } else if (obj instanceof double[]) {
                        for (double d : (double[]) obj) {
                            writer.value(d);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] zArr = (boolean[]) obj;
                        int length3 = zArr.length;
                        while (i < length3) {
                            writer.value(zArr[i]);
                            i++;
                        }
                    } else if (obj instanceof Number[]) {
                        int length4 = ((Number[]) obj).length;
                        while (i < length4) {
                            encodeValue(((Number[]) obj)[i]);
                            i++;
                        }
                    } else {
                        int length5 = ((Object[]) obj).length;
                        while (i < length5) {
                            encodeValue(((Object[]) obj)[i]);
                            i++;
                        }
                    }
                } else {
                    for (int i3 : (int[]) obj) {
                        writer.value(i3);
                    }
                }
                writer.endArray();
            }
            return this;
        } else {
            if (obj instanceof Collection) {
                Collection collection = (Collection) obj;
                writer.beginArray();
                for (Object obj2 : collection) {
                    encodeValue(obj2);
                }
                writer.endArray();
                return this;
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                writer.beginObject();
                // Each entry goes through encodeField, so skipNulls also applies to map values. A
                // key that fails the String cast is reported as an EncodingException naming the
                // key and its class.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                writer.endObject();
                return this;
            } else {
                Class<?> cls = obj.getClass();
                // Lookups use the exact runtime class as the map key, so an encoder registered for
                // a superclass or interface does not match a subclass.
                ObjectEncoderBase objectEncoder = (Encoder) this.valueEncoders.get(cls);
                if (objectEncoder != null) {
                    writer.beginObject();
                    objectEncoder.encode(obj, this);
                    writer.endObject();
                    return this;
                }
                Class<?> cls2 = obj.getClass();
                ObjectEncoderBase valueEncoder = (ValueEncoder) this.typeEncoders.get(cls2);
                if (valueEncoder != null) {
                    valueEncoder.encode(obj, this);
                    return this;
                }
                // Enums are handled only after both encoder maps, so an encoder registered for an
                // enum type takes precedence. IntEnum values are written as their number, and
                // other enums as name().
                if (obj instanceof Enum) {
                    if (obj instanceof IntEnum) {
                        int number = ((IntEnum) obj).getNumber();
                        ensureOpen();
                        writer.value(number);
                    } else {
                        String name = ((Enum) obj).name();
                        ensureOpen();
                        writer.value(name);
                    }
                    return this;
                }
                // Anything left is handed to the fallback encoder inside a JSON object.
                writer.beginObject();
                Encoder fallback = this.fallbackEncoder;
                fallback.encode(obj, this);
                writer.endObject();
                return this;
            }
        }
    }

    /**
     * With skipNulls, a null value writes neither the name nor a value. Without it, the name is
     * followed by null. Example: ("a", null) gives nothing or "a":null. Every Throwable,
     * IOException included, is rethrown unchanged through sneakyThrow, even though the method
     * declares no checked exceptions.
     */
    public final ObjectEncoderImpl encodeField(Object obj, String str) {
        try {
            if (this.skipNulls) {
                if (obj != null) {
                    ensureOpen();
                    this.writer.name(str);
                    encodeValue(obj);
                }
                return this;
            }
            ensureOpen();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                encodeValue(obj);
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The primitive writers write the descriptor's name and then the value, with an open check
     * before each write.
     */
    @Override
    public final FieldWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        String str = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(z);
        return this;
    }

    @Override
    public final FieldWriter writeInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final FieldWriter writeDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
        String str = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(d);
        return this;
    }

    @Override
    public final FieldWriter writeLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final FieldWriter writeObject(FieldDescriptor fieldDescriptor, Object obj) {
        encodeField(obj, fieldDescriptor.name);
        return this;
    }

    /**
     * Guards every direct write. The constructor sets open to true, and nothing in this class
     * changes it.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final ValueEncoderContext write(String v) throws IOException {
        ensureOpen();
        this.writer.value(v);
        return this;
    }

    @Override
    public final ValueEncoderContext write(boolean z) throws IOException {
        ensureOpen();
        this.writer.value(z);
        return this;
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
