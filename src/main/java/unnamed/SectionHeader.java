package unnamed;

/** A section of an app list: kind orders the sections, title names it. */
public final class SectionHeader {
    /**
     * All fields are final, so a header never changes after construction.
     */
    public SectionHeader(final int kind, final int title, final Object summary) {
        this.kind = kind;
        this.title = title;
        this.summary = summary;
    }

    public final int kind;
    public final int title;
    public final Object summary;
}
