/*
 * DEFAULT is built from a ProviderInstance (mode 5) and the main Looper. Only the executor is kept
 * in a field.
 */
package unnamed;

import android.os.Looper;

public final class MainExecutor {
    public static final MainExecutor DEFAULT = new MainExecutor(new ProviderInstance(5), Looper.getMainLooper());

    public final ProviderInstance executor;

    public MainExecutor(ProviderInstance executor, Looper looper) {
        this.executor = executor;
    }
}
