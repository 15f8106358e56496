package unnamed;

import java.util.List;

// Library internal (task helpers) named only by SharedHelper's unused prepare.
public final class Preconditions {
    public static PendingTask forResult(final Object result) { return new PendingTask(); }
    public static PendingTask whenAll(final List tasks) { return new PendingTask(); }
}
