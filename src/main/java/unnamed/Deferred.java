package unnamed;

import java.util.function.Consumer;

/** A value set on any thread and delivered later, once. */
public final class Deferred {

    public static final Object EMPTY = new Object();

    public void deliver(final Object data) {
        // EMPTY, not null, marks "nothing pending", so null data is still delivered; receiver must
        // be set first.
        if (data != EMPTY) receiver.accept(data);
    }

    public final Object lock = new Object();
    public Object pendingData = EMPTY;
    public Consumer<Object> receiver;
}
