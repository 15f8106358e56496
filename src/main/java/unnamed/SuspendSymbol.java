package unnamed;

/** A named marker object (kind 6: a coroutine state). */
public final class SuspendSymbol {

    public SuspendSymbol(final int kind, final String name) { this.kind = kind; this.name = name; }

    public final int kind;
    public final String name;
}
