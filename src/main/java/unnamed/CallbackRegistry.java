package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The callbacks registered with a host. */
public final class CallbackRegistry {
    public final List<RegisteredCallback> callbacks = new ArrayList<>();

    public void register(final RegisteredCallback callback) {
        // Duplicates are kept; a callback added twice is listed twice.
        callbacks.add(callback);
    }
}
