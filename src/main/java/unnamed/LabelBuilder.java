package unnamed;

/** A pair of values for a label scan: the resources read and the text built. */
public final class LabelBuilder {

    /**
     * Both values are kept as given, with no checks or copying.
     */
    public LabelBuilder(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final int kind;
    public final Object first;
    public final Object second;
}
