package unnamed;

import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Kind 0: a resolved hidden method. */
public final class ComponentDelegate implements StateCheck {
    public final int kind;
    public final Object target;

    public ComponentDelegate(final Executable method, final int kind) {
        this.kind = kind;
        this.target = method;
    }

    @Override public boolean isAvailable() {
        return true;
    }

    /** The method's own exceptions reach the caller as they are. */
    @Override public Object invoke(final Object receiver, final Object[] args) {
        try {
            // Casts to Method, so a Constructor target fails here with ClassCastException.
            return ((Method) target).invoke(receiver, args);
        } catch (final InvocationTargetException e) {
            // Unwraps the method's own exception and throws it unchanged, even a checked one,
            // without a wrapper.
            throw ComponentDelegate.<RuntimeException>rethrow(e.getTargetException());
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
