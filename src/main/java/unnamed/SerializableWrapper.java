package unnamed;

import java.io.Serializable;

/** A lazy value that can be serialized. */
public final class SerializableWrapper extends LazyValue implements Serializable {

    /**
     * Everything is handed to LazyValue's constructor that takes another lazy value.
     */
    public SerializableWrapper(final LazyValue value) { super(value); }
}
