/*
 * A one-shot ServiceConnection. When the service connects, it converts the binder with a static
 * method, writes the result into field on target, and hands target to the callback. It then
 * unbinds and writes originalValue back. The binding is released on the first connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Installs the proxy built from the bound service into the field, passes the target on, then restores the field. */
public final class ServiceBinder implements ServiceConnection {
    public final Field field;
    public final Method method;
    public final Object originalValue;
    public final Transformer callback;
    public final ServiceOwner owner;
    public final Object target;

    public ServiceBinder(final Field field, final Object target, final Method method, final ServiceTransformer lambda, final ServiceOwner owner, final Object originalValue) {
        this.field = field;
        this.target = target;
        this.method = method;
        this.callback = lambda;
        this.owner = owner;
        this.originalValue = originalValue;
    }

    @Override public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        try {
            try {
                // invoke with a null receiver needs method to be static, and its result must be
                // assignable to field.
                field.set(target, method.invoke(null, binder));
                final Object value = target;
                // For a static field target may be null; the callback is then skipped, but finally
                // still unbinds and restores the field.
                if (value == null) {
                    return;
                }
                callback.transform(value);
            } catch (final Exception ignored) {
            } finally {
                // Runs even after a swallowed failure, so a normal return leaves originalValue in
                // the field. A failure here is rethrown unchanged by sneakyThrow without being
                // declared.
                owner.context.unbindService(this);
                field.set(target, originalValue);
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override public final void onServiceDisconnected(final ComponentName name) {
    }

    /**
     * Rethrows any Throwable, checked or not, through an unchecked generic cast; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
