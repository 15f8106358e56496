package unnamed;

/** Argument checks (others add the ones they call). */
public final class Arguments {
    public static void checkArgument(final String message, final boolean valid) {
        if (! valid) throw new IllegalArgumentException(message);
    }
}
