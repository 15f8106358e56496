package unnamed;

/** Loads the measurement flags before they are read. */
public final class FlagLoader {
    public static void ensureLoaded() {
        // Called only for its side effect; the supplied value is discarded.
        SessionFlagsHolder.INSTANCE.supplier.get();
    }
}
