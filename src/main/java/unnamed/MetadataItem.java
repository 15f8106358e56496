package unnamed;

// Library internal (emoji metadata table item) named only by SharedHelper's unused case 11.
public final class MetadataItem {

    /**
     * Plain fields that callers set; nothing here validates them.
     */
    public Object buffer;
    public int position;

    public int fieldOffset(final int field) { return 0; }
}
