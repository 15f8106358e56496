package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** A resolved hidden constructor: invoke makes an instance (the receiver is unused). */
public final class ConstructorHandle implements StateCheck {
    public final Constructor constructor;
    public final int kind;

    public ConstructorHandle(final Constructor constructor, final int kind) {
        this.constructor = constructor;
        this.kind = kind;
    }

    @Override public boolean isAvailable() {
        return true;
    }

    @Override public Object invoke(final Object receiver, final Object[] args) {
        try {
            // args must match the constructor's parameters in count and type, or newInstance
            // throws IllegalArgumentException.
            return constructor.newInstance(args);
        } catch (final InvocationTargetException e) {
            // Unwraps the constructor's own exception and rethrows it unchanged, even a checked
            // one.
            throw ComponentDelegate.<RuntimeException>rethrow(e.getTargetException());
        } catch (final IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }
}
