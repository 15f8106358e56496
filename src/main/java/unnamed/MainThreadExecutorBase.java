package unnamed;

/** Also the "any type" marker of the hidden-API lookups (no return type check). */
public abstract class MainThreadExecutorBase {
    public static void checkState(final String message, final boolean state) {
        // Throws with message when state is false; does nothing when it is true.
        if (! state) throw new IllegalStateException(message);
    }
}
