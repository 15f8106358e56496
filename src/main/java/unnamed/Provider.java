package unnamed;

/** Lazily made shared instance; kind 3 is the JSON parser. */
public final class Provider {
    public final int kind;
    private Object value;

    public Provider(int kind) {
        this.kind = kind;
    }

    /**
     * Synchronized, so concurrent first calls still make one parser, which all callers share.
     */
    public final synchronized Object get() {
        if (value == null) value = new JsonParser();
        return value;
    }
}
