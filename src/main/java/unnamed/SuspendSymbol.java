package unnamed;

/** A named marker object of the coroutine internals (ThemeChecks, ActivityResultHelper). */
public final class SuspendSymbol {
    /**
     * No equals is defined, so two symbols with the same name still differ.
     */
    public SuspendSymbol(final int kind, final String symbol) {
        this.kind = kind;
        this.symbol = symbol;
    }

    public final int kind;
    public final String symbol;
}
